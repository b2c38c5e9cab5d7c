// Stand-in for the game's SpriteLoader: only its stitch result.
package net.minecraft;

import java.util.Map;

public class class_7766 {
    /** Stand-in for SpriteLoader.StitchResult: the atlas size and its sprites by id. */
    public static class class_7767 {
        final int width;
        final int height;
        final Map<class_2960, class_1058> regions;

        public class_7767(int width, int height, Map<class_2960, class_1058> regions) {
            this.width = width;
            this.height = height;
            this.regions = Map.copyOf(regions);
        }
    }
}
