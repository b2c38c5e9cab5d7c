// Stand-in for the game's Keyboard: key events go to the open screen, else to the key bindings.
package net.minecraft;

public class class_309 {
    private final class_310 client;

    public class_309(class_310 client) {
        this.client = client;
    }

    /** onKey(window, key, scancode, action, modifiers); action 1 press, 0 release */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        class_3675.class_306 input = class_3675.method_15985(key, scancode);
        // The window argument is ignored here; the game drops events from any window but its own.
        if (action == 0) {
            class_304.method_1416(input, false);
        } else if (client.field_1755 != null) {
            client.field_1755.method_25404(key, scancode, modifiers);
        } else {
            class_304.method_1416(input, true);
            class_304.method_1420(input);
        }
    }

    /** onChar(window, codePoint, modifiers) */
    public void method_1457(long window, int codePoint, int modifiers) {
        if (client.field_1755 != null) client.field_1755.method_25400((char) codePoint, modifiers);
    }
}
