// Stand-in for the game's ParticleTypes: the types the mod names, and flame.
package net.minecraft;

public final class class_2398 {
    /** FIREWORK */ public static final class_2400 field_11248 = new class_2400();
    /** POOF */ public static final class_2400 field_11203 = new class_2400();
    /** FLASH */ public static final class_2400 field_17909 = new class_2400();
    /** FLAME */ public static final class_2400 field_11240 = new class_2400();
    /** TOTEM_OF_UNDYING */ public static final class_2400 field_11220 = new class_2400();
}
