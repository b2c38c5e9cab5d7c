// Stand-in for the game's VertexFormats: the formats the mod names.
package net.minecraft;

public final class class_290 {
    /** POSITION_COLOR */
    public static final class_293 field_1576 = new class_293();
}
