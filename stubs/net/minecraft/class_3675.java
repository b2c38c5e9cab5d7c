// Stand-in for the game's InputUtil: keys by GLFW code, with their names.
package net.minecraft;

import java.util.Map;

public class class_3675 {
    private static final Map<Integer, String> NAMES = Map.ofEntries(
            Map.entry(32, "Space"), Map.entry(256, "Escape"), Map.entry(257, "Enter"), Map.entry(258, "Tab"),
            Map.entry(259, "Backspace"), Map.entry(260, "Insert"), Map.entry(261, "Delete"),
            Map.entry(262, "Right Arrow"), Map.entry(263, "Left Arrow"), Map.entry(264, "Down Arrow"),
            Map.entry(265, "Up Arrow"), Map.entry(340, "Left Shift"), Map.entry(341, "Left Control"),
            Map.entry(342, "Left Alt"), Map.entry(344, "Right Shift"), Map.entry(345, "Right Control"),
            Map.entry(346, "Right Alt"));

    /** fromKeyCode */
    public static class_306 method_15985(int keyCode, int scanCode) {
        // The scan code is ignored here, while the game makes a scan-code key when the key code is
        // -1.
        return class_307.field_1668.method_1447(keyCode);
    }

    /** Stand-in for InputUtil.Key. */
    public record class_306(class_307 type, int code) {
        /** getLocalizedText */
        public class_2561 method_27445() {
            String name;
            if (type == class_307.field_1672) name = "Button " + (code + 1);
            else if (NAMES.containsKey(code)) name = NAMES.get(code);
            else if (code >= 290 && code <= 314) name = "F" + (code - 289);
            else if ((code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9')) name = String.valueOf((char) code);
            else name = "Key " + code;
            return class_2561.method_43470(name);
        }
    }

    /** Stand-in for InputUtil.Type. */
    public enum class_307 {
        /** KEYSYM */ field_1668,
        /** MOUSE */ field_1672;

        /** createFromCode */
        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }
}
