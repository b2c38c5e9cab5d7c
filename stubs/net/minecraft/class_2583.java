// Stand-in for the game's Style: colour, bold and font id.
package net.minecraft;

public record class_2583(Integer color, boolean bold, class_2960 font) {
    /** EMPTY */
    public static final class_2583 field_24360 = new class_2583(null, false, null);
    /** DEFAULT_FONT_ID */
    public static final class_2960 field_24359 = class_2960.method_60656("default");

    /** withFont */
    public class_2583 method_27704(class_2960 font) {
        return new class_2583(color, bold, font);
    }
}
