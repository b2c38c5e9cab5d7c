// Stand-in for the game's KeyBinding: a bound key, its pressed state and its press count.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDING = new HashMap<>();

    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // Translation key and category are dropped here; the game's keeps them and lists the
        // binding by its translation key.
        this.boundKey = type.method_1447(code);
        ALL.add(this);
        KEY_TO_BINDING.put(boundKey, this);
    }

    /** onKeyPressed: counts a press for the binding of this key */
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) binding.timesPressed++;
    }

    /** setKeyPressed */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 binding = KEY_TO_BINDING.get(key);
        if (binding != null) binding.pressed = pressed;
    }

    /** updateKeysByCode: rebuilds the key lookup after a rebind */
    public static void method_1426() {
        KEY_TO_BINDING.clear();
        for (class_304 binding : ALL) KEY_TO_BINDING.put(binding.boundKey, binding);
    }

    /** isPressed */
    public boolean method_1434() {
        return pressed;
    }

    /** wasPressed: takes one counted press */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** setBoundKey */
    public void method_1422(class_3675.class_306 key) {
        this.boundKey = key;
    }

    /** the bound key */
    public class_3675.class_306 getBoundKey() {
        return boundKey;
    }
}
