// Stand-in for the game's RenderLayer: the draw mode its vertices are drawn in.
package net.minecraft;

public class class_1921 {
    private static final class_1921 LINES = new class_1921(class_293.class_5596.field_27377);
    private static final class_1921 SOLID = new class_1921(class_293.class_5596.field_27382);
    private final class_293.class_5596 drawMode;

    private class_1921(class_293.class_5596 drawMode) {
        this.drawMode = drawMode;
    }

    /** getLines */
    public static class_1921 method_23594() {
        return LINES;
    }

    /** getSolid */
    public static class_1921 method_23577() {
        return SOLID;
    }

    /** getGuiTextured: the GUI layer for a texture */
    public static class_1921 method_62277(class_2960 texture) {
        // Ignores the texture; the game's layer binds it when drawn.
        return new class_1921(class_293.class_5596.field_27382);
    }

    /** getDrawMode */
    public class_293.class_5596 method_23033() {
        return drawMode;
    }
}
