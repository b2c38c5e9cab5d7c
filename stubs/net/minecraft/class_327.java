// Stand-in for the game's TextRenderer: a fixed width per character, and the font storage that
// a style's font id picks.
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    /** fontHeight */
    public final int field_2000 = 9;

    /** getWidth(String) */
    public int method_1727(String text) {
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

    /** Stand-in for TextRenderer.TextLayerType. */
    public enum class_6415 { field_33993, field_33994, field_33995 }
}
