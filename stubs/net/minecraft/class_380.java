// Stand-in for the game's GlyphAtlasTexture: a glyph atlas texture made for a text render layer set,
// with or without colour glyphs; the texture gets its GL id when made.
package net.minecraft;

public class class_380 extends class_1044 {
    /**
     * Both arguments are ignored here and no glyph image is made.
     */
    public class_380(class_8538 textRenderLayers, boolean hasColor) {
        method_4624();
    }
}
