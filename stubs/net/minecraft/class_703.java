// Stand-in for the game's Particle: one particle alive in the particle manager.
package net.minecraft;

public class class_703 {
}
