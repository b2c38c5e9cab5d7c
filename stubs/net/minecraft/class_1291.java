// Stand-in for the game's StatusEffect: an effect type with its colour.
package net.minecraft;

public class class_1291 {
    private final int color;

    public class_1291(int color) {
        this.color = color;
    }

    /** getColor */
    public int method_5556() {
        return color;
    }
}
