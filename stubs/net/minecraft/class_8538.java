// Stand-in for the game's TextRenderLayerSet: the render layers for one glyph atlas texture.
package net.minecraft;

public class class_8538 {
    private final class_2960 texture;

    public class_8538(class_2960 texture) {
        this.texture = texture;
    }
}
