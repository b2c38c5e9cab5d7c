// Stand-in for the game's FogShape.
package net.minecraft;

public enum class_6854 {
    /** SPHERE */ field_36350,
    /** CYLINDER */ field_36351
}
