// Stand-in for the game's ModelIdentifier: an id and a variant ("inventory" for items).
package net.minecraft;

public record class_1091(class_2960 id, String variant) {}
