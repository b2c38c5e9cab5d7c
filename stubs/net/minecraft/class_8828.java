// Stand-in for the game's PlainTextContent (literal text).
package net.minecraft;

public interface class_8828 extends class_7417 {
    /** string */
    String comp_737();

    @Override
    default String asString() {
        return comp_737();
    }

    /** Stand-in for PlainTextContent.Literal. */
    record class_2585(String comp_737) implements class_8828 {}
}
