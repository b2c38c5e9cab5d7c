// Stand-in for the game's GlyphAtlasTexture: a 256 × 256 glyph atlas texture, single-channel unless
// it holds colour glyphs; the texture gets its GL id when made.
package net.minecraft;

public class class_380 extends class_1044 {
    private final class_8538 textRenderLayers;
    private final boolean hasColor;

    public class_380(class_8538 textRenderLayers, boolean hasColor) {
        this.textRenderLayers = textRenderLayers;
        this.hasColor = hasColor;
        method_4624();
    }
}
