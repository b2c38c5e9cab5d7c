// Stand-in for the game's RegistryEntry: a handle on a registered value.
package net.minecraft;

public interface class_6880<T> {
    /** value */
    T comp_349();

    /** of(value) */
    static <T> class_6880<T> method_40223(T value) {
        return new class_6881<>(value);
    }

    /** Direct: an entry that holds its value */
    record class_6881<T>(T comp_349) implements class_6880<T> {
    }
}
