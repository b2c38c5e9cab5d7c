// Stand-in for the game's SpriteLoader: only its stitch result.
package net.minecraft;

public class class_7766 {
    /** Stand-in for SpriteLoader.StitchResult. */
    public static class class_7767 {}
}
