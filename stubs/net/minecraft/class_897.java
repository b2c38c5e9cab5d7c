// Stand-in for the game's EntityRenderer: draws an entity's model, which the stand-in leaves out.
package net.minecraft;

/**
 * Empty here, unlike the game's EntityRenderer, which has its own render and label methods.
 */
public class class_897<T extends class_1297> {
}
