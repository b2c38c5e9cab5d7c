// Stand-in for the game's ChatVisibility.
package net.minecraft;

public enum class_1659 {
    /** FULL */ field_7538,
    /** HIDDEN */ field_7536
}
