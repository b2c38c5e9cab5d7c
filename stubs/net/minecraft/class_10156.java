// Stand-in for the game's ShaderProgramKey: names a core shader.
package net.minecraft;

public record class_10156(String name) {
}
