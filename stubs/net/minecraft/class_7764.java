// Stand-in for the game's SpriteContents: a sprite's size.
package net.minecraft;

public class class_7764 {
    private final int width;
    private final int height;

    public class_7764(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getWidth */
    public int method_45807() {
        return width;
    }

    /** getHeight */
    public int method_45815() {
        return height;
    }
}
