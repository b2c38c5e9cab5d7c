// Stand-in for the game's Arm.
package net.minecraft;

public enum class_1306 {
    /** LEFT */ field_6182,
    /** RIGHT */ field_6183
}
