// Stand-in for the game's FontStorage: the font id it was made for.
package net.minecraft;

/**
 * Only the id is kept here, while the game's FontStorage also holds glyph providers.
 */
public record class_377(class_2960 id) {}
