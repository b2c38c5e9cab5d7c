// Stand-in for the game's Hand.
package net.minecraft;

public enum class_1268 {
    /** MAIN_HAND */ field_5808,
    /** OFF_HAND */ field_5810
}
