// Stand-in for the game's MutableText.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final class_7417 content;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(class_7417 content) {
        this.content = content;
    }

    /** of(content) */
    public static class_5250 method_43477(class_7417 content) {
        return new class_5250(content);
    }

    @Override public class_7417 method_10851() { return content; }
    @Override public List<class_2561> method_10855() { return siblings; }
    @Override public class_2583 method_10866() { return style; }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** setStyle */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** fillStyle: the given style's set parts over this text's style */
    public class_5250 method_27696(class_2583 over) {
        // Bold is a plain boolean here, so a false in the given style never clears bold, unlike
        // the game's Style, where an explicitly set false overrides.
        return method_10862(new class_2583(over.color() != null ? over.color() : style.color(), over.bold() || style.bold(),
                over.font() != null ? over.font() : style.font()));
    }

    @Override
    public String toString() {
        return getString();
    }
}
