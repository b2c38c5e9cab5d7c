// Stand-in for the game's StatusEffectInstance: an effect of a type, for a duration, at an amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        // Duration, amplifier and flags are dropped; the game's instance keeps them.
        this.type = type;
    }

    /** getEffectType */
    public class_6880<class_1291> method_5579() {
        return type;
    }
}
