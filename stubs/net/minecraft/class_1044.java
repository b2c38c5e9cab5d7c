// Stand-in for the game's AbstractTexture: a texture with a GL id handed out on first use.
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    private static int nextGlId = 1;
    private int glId = -1;

    /** getGlId */
    public int method_4624() {
        // Counts ids here instead of generating a GL texture.
        if (glId == -1) glId = nextGlId++;
        return glId;
    }

    @Override
    public void close() {
        glId = -1;
    }
}
