// Stand-in for the game's VertexConsumer: takes vertices, each with a colour.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Vertices here carry only position and colour, while the game's also take texture, light and
 * normal.
 */
public interface class_4588 {
    /** vertex */
    class_4588 method_22912(float x, float y, float z);

    /** color(int, int, int, int) */
    class_4588 method_1336(int red, int green, int blue, int alpha);

    /** vertex through a position matrix */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(v.x, v.y, v.z);
    }

    /** color(float, float, float, float) */
    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }
}
