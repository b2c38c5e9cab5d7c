// Stand-in for the game's OrderedText.
package net.minecraft;

/**
 * There is no accept method here, so nothing can visit its characters.
 */
public interface class_5481 {
}
