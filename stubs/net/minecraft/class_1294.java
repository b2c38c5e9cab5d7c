// Stand-in for the game's StatusEffects: the effects the mod names, as registry entries.
package net.minecraft;

public final class class_1294 {
    /** NIGHT_VISION */
    public static final class_6880<class_1291> field_5925 = class_6880.method_40223(new class_1291(0xC2FF66));
}
