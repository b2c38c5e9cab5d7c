// Stand-in for Fabric API's KeyBindingHelper: keeps the mod's key bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

import java.util.ArrayList;
import java.util.List;

public final class KeyBindingHelper {
    public static final List<class_304> REGISTERED = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // No duplicate-ID check here, unlike Fabric API, which throws.
        REGISTERED.add(keyBinding);
        return keyBinding;
    }
}
