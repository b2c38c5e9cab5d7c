// Stand-in for the game's BufferBuilder: keeps the vertices it is given, each with its colour.
package net.minecraft;

import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
    private final class_293.class_5596 drawMode;
    final List<class_9801.Vertex> vertices = new ArrayList<>();

    public class_287(class_293.class_5596 drawMode) {
        this.drawMode = drawMode;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        // Starts white here; the game's builder throws when a vertex misses an element its format
        // needs, such as colour.
        vertices.add(new class_9801.Vertex(new Vector3f(x, y, z), 0xFFFFFFFF));
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        class_9801.Vertex last = vertices.remove(vertices.size() - 1);
        vertices.add(new class_9801.Vertex(last.pos(), (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF));
        return this;
    }

    /** end: the built buffer, or an error when no vertex was given */
    public class_9801 method_60800() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new class_9801(drawMode, List.copyOf(vertices));
    }
}
