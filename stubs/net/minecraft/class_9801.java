// Stand-in for the game's BuiltBuffer: a finished buffer's draw mode and vertices.
package net.minecraft;

import org.joml.Vector3f;

import java.util.List;

/**
 * Vertices are kept as a list, where the game's BuiltBuffer holds raw bytes and draw parameters.
 */
public record class_9801(class_293.class_5596 drawMode, List<Vertex> vertices) {
    /** One vertex: its position and ARGB colour. */
    public record Vertex(Vector3f pos, int argb) {
    }
}
