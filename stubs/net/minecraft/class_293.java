// Stand-in for the game's VertexFormat: only its draw modes.
package net.minecraft;

public class class_293 {
    /** Stand-in for VertexFormat.DrawMode. */
    public enum class_5596 {
        /** LINES */ field_27377,
        /** DEBUG_LINES */ field_29344,
        /** QUADS */ field_27382
    }
}
