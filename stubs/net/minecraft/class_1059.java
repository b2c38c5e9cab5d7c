// Stand-in for the game's SpriteAtlasTexture: an atlas texture that takes its size and sprites
// from a stitch result on upload.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1059 extends class_1044 {
    private final class_2960 id;
    private final Map<class_2960, class_1058> sprites = new HashMap<>();
    private int width;
    private int height;

    public class_1059(class_2960 id) {
        this.id = id;
    }

    /** upload */
    public void method_45848(class_7766.class_7767 stitchResult) {
        method_4624();
        width = stitchResult.width;
        height = stitchResult.height;
        sprites.clear();
        sprites.putAll(stitchResult.regions);
    }

    /** getSprite: null for an id the atlas does not hold */
    public class_1058 method_4608(class_2960 spriteId) {
        return sprites.get(spriteId);
    }
}
