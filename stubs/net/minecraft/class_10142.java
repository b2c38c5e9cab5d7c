// Stand-in for the game's ShaderProgramKeys.
package net.minecraft;

public final class class_10142 {
    /** POSITION_COLOR */
    public static final class_10156 field_53876 = new class_10156("core/position_color");
}
