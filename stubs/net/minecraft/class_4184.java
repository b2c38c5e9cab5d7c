// Stand-in for the game's Camera.
package net.minecraft;

/**
 * This stub holds no position or rotation, unlike the game's Camera.
 */
public class class_4184 {
}
