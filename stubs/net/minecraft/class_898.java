// Stand-in for the game's EntityRenderDispatcher: renders an entity and, while hitboxes are shown,
// its hitbox (the box's 12 edges and the eye-level box in red) into the lines layer.
package net.minecraft;

import org.joml.Matrix4f;

public class class_898 {
    /** renderHitboxes */
    private boolean field_4680;

    /** shouldRenderHitboxes */
    public boolean method_3958() {
        return field_4680;
    }

    /** setRenderHitboxes: what F3+B calls */
    public void method_3955(boolean value) {
        field_4680 = value;
    }

    /** render(entity, x, y, z, tickDelta, matrices, vertexConsumers, light, renderer): private in the game */
    public void method_3954(class_1297 entity, double x, double y, double z, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light, class_897 renderer) {
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        // The game's render also draws the model, shadow, fire and name tag, while this one draws
        // only hitboxes.
        if (field_4680) {
            method_3956(matrices, vertexConsumers.getBuffer(class_1921.method_23594()), entity, tickDelta, 1.0F, 1.0F, 1.0F);
        }
        matrices.method_22909();
    }

    /** renderHitbox */
    private static void method_3956(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta,
            float red, float green, float blue) {
        class_238 box = entity.method_5829().method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
        drawBox(matrices, vertices, box, red, green, blue);
        float eye = entity.method_5751();
        // Drawn for every entity here, where the game draws this box only for living entities and
        // adds a blue look-direction line.
        drawBox(matrices, vertices, new class_238(box.field_1323, eye - 0.01F, box.field_1321, box.field_1320, eye + 0.01F, box.field_1324), 1.0F, 0.0F, 0.0F);
    }

    /** The box's 12 edges as line pairs. */
    private static void drawBox(class_4587 matrices, class_4588 vertices, class_238 b, float red, float green, float blue) {
        Matrix4f m = matrices.method_23760().method_23761();
        double[] xs = {b.field_1323, b.field_1320}, ys = {b.field_1322, b.field_1325}, zs = {b.field_1321, b.field_1324};
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                line(m, vertices, xs[0], ys[i], zs[j], xs[1], ys[i], zs[j], red, green, blue);
                line(m, vertices, xs[i], ys[0], zs[j], xs[i], ys[1], zs[j], red, green, blue);
                line(m, vertices, xs[i], ys[j], zs[0], xs[i], ys[j], zs[1], red, green, blue);
            }
        }
    }

    private static void line(Matrix4f m, class_4588 vertices, double x1, double y1, double z1, double x2, double y2, double z2,
            float red, float green, float blue) {
        // Writes only position and colour, while the game's lines layer also takes a normal for
        // each vertex.
        vertices.method_22918(m, (float) x1, (float) y1, (float) z1).method_22915(red, green, blue, 1.0F);
        vertices.method_22918(m, (float) x2, (float) y2, (float) z2).method_22915(red, green, blue, 1.0F);
    }
}
