// Stand-in for the game's TextRenderer: a fixed width per character, and the font storage that
// a style's font id picks.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth(String) */
    public int method_1727(String text) {
        // Width counts UTF-16 chars, so a surrogate pair counts as two, where the game sums each
        // glyph's advance.
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    /** getWidth(Text) */
    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** getFontStorage: the font that a font id names. */
    public class_377 method_27526(class_2960 id) {
        return new class_377(id);
    }

    /** draw(String, x, y, color, shadow, matrix, vertexConsumers, layerType, backgroundColor, light, rightToLeft):
     *  the glyphs are left out; returns the x after the text */
    public float method_1724(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light, boolean rightToLeft) {
        if (backgroundColor != 0) drawBackground(x, y, method_1727(text), backgroundColor, matrix, vertexConsumers);
        return x + method_1727(text);
    }

    /** A non-zero background colour fills a rectangle one pixel around the text, from the font's white glyph. */
    private void drawBackground(float x, float y, int width, int argb, Matrix4f matrix, class_4597 vertexConsumers) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_62277(class_2960.method_60656("font/white")));
        int a = argb >>> 24, r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
        buffer.method_22918(matrix, x - 1, y - 1, 0.0F).method_1336(r, g, b, a);
        buffer.method_22918(matrix, x - 1, y + field_2000, 0.0F).method_1336(r, g, b, a);
        buffer.method_22918(matrix, x + width, y + field_2000, 0.0F).method_1336(r, g, b, a);
        buffer.method_22918(matrix, x + width, y - 1, 0.0F).method_1336(r, g, b, a);
    }

    /** draw(OrderedText, ...): the stand-in cannot measure an ordered text, so it draws nothing (not even the
     *  background) and returns x */
    public float method_27530(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light, boolean rightToLeft) {
        return x;
    }

    /** Stand-in for TextRenderer.TextLayerType. */
    public enum class_6415 { field_33994 }
}
