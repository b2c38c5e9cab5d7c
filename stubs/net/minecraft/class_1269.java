// Stand-in for the game's ActionResult.
package net.minecraft;

public enum class_1269 {
    /** PASS */ field_5811
}
