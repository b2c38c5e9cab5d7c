// Stand-in for the game's SpriteAtlasTexture: an atlas texture uploaded from a stitch result.
package net.minecraft;

public class class_1059 extends class_1044 {
    /** upload: the atlas gets its GL texture */
    public void method_45848(class_7766.class_7767 stitchResult) {
        // Ignores the stitch result; the game's upload puts its sprites on the GPU.
        method_4624();
    }
}
