// Stand-in for the game's Tessellator: hands out buffer builders.
package net.minecraft;

public class class_289 {
    private static final class_289 INSTANCE = new class_289();

    /** getInstance */
    public static class_289 method_1348() {
        return INSTANCE;
    }

    /** begin */
    public class_287 method_60827(class_293.class_5596 drawMode, class_293 format) {
        // The format is ignored here; the game's builder uses it.
        return new class_287(drawMode);
    }
}
