// Stand-in for the game's Window: framebuffer size, GUI scale factor and the scaled size.
package net.minecraft;

public class class_1041 {
    private final int framebufferWidth;
    private final int framebufferHeight;
    private double scaleFactor;
    private int scaledWidth;
    private int scaledHeight;

    public class_1041(int width, int height) {
        this.framebufferWidth = width;
        this.framebufferHeight = height;
        method_15997(1);
    }

    /** calculateScaleFactor: the largest scale up to guiScale (0 = auto) that keeps 320×240 */
    public int method_4476(int guiScale, boolean forceUnicodeFont) {
        int i = 1;
        while (i != guiScale && i < framebufferWidth && i < framebufferHeight
                && framebufferWidth / (i + 1) >= 320 && framebufferHeight / (i + 1) >= 240) {
            i++;
        }
        if (forceUnicodeFont && i % 2 != 0) i++;
        return i;
    }

    /** setScaleFactor */
    public void method_15997(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        int w = (int) (framebufferWidth / scaleFactor);
        int h = (int) (framebufferHeight / scaleFactor);
        this.scaledWidth = framebufferWidth / scaleFactor > w ? w + 1 : w;
        this.scaledHeight = framebufferHeight / scaleFactor > h ? h + 1 : h;
    }

    /** getScaleFactor */
    public double method_4495() {
        return scaleFactor;
    }

    /** getScaledWidth */
    public int method_4486() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int method_4502() {
        return scaledHeight;
    }

    /** getFramebufferWidth */
    public int method_4489() {
        return framebufferWidth;
    }

    /** getFramebufferHeight */
    public int method_4506() {
        return framebufferHeight;
    }

    /** getHandle */
    public long method_4490() {
        // Always 1 in this stub; the game's Window returns its real GLFW window handle, so this
        // value cannot be passed to GLFW.
        return 1L;
    }
}
