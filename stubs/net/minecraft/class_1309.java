// Stand-in for the game's LivingEntity: its active status effects and the statuses it handles.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> activeStatusEffects = new LinkedHashMap<>();
    private final Map<class_1268, class_1799> handItems = new EnumMap<>(class_1268.class);

    public class_1309(class_1937 world) {
        super(world);
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return handItems.getOrDefault(hand, new class_1799(class_1802.field_8162));
    }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        handItems.put(hand, stack);
    }

    /** hasStatusEffect */
    public boolean method_6059(class_6880<class_1291> effect) {
        return activeStatusEffects.containsKey(effect);
    }

    /** getStatusEffect */
    public class_1293 method_6112(class_6880<class_1291> effect) {
        return activeStatusEffects.get(effect);
    }

    /** getStatusEffects */
    public Collection<class_1293> method_6026() {
        return activeStatusEffects.values();
    }

    /** addStatusEffect: replaces an effect of the same type */
    public boolean method_6092(class_1293 effect) {
        // Always replaces and returns true; the game's upgrades an existing effect of the type and
        // can refuse one.
        activeStatusEffects.put(effect.method_5579(), effect);
        return true;
    }

    /** handleStatus: the statuses the server sends about a living entity (3 = death) */
    @Override
    public void method_5711(byte status) {
        super.method_5711(status);
    }
}
