// Stand-in for the game's Text: a content, a style and siblings.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** getContent */
    class_7417 method_10851();

    /** getSiblings */
    List<class_2561> method_10855();

    /** getStyle */
    class_2583 method_10866();

    /** The plain string of this text and its siblings. */
    default String getString() {
        StringBuilder out = new StringBuilder(method_10851().asString());
        for (class_2561 sibling : method_10855()) out.append(sibling.getString());
        return out.toString();
    }

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(new class_8828.class_2585(text));
    }

    /** translatable */
    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(new class_2588(key, args));
    }

    /** copy */
    default class_5250 method_27661() {
        class_5250 copy = new class_5250(method_10851());
        copy.method_10862(method_10866());
        for (class_2561 sibling : method_10855()) copy.method_10852(sibling);
        return copy;
    }
}
