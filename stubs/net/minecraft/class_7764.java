// Stand-in for the game's SpriteContents: a sprite's id and size.
package net.minecraft;

public class class_7764 {
    private final class_2960 id;
    private final int width;
    private final int height;

    public class_7764(class_2960 id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    /** getId */
    public class_2960 method_45816() {
        return id;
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
