// Stand-in for the game's InGameOverlayRenderer: the fire drawn over the view while the player burns.
package net.minecraft;

import org.joml.Matrix4f;

public class class_4603 {
    private static final class_2960 BLOCK_ATLAS = class_2960.method_60656("textures/atlas/blocks.png");

    /** renderFireOverlay: two fire quads from the block atlas, left and right of the view, at 0.9 alpha */
    public static void method_23070(class_4587 matrices, class_4597 vertexConsumers) {
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_62277(BLOCK_ATLAS));
        for (int side = 0; side < 2; side++) {
            matrices.method_22903();
            // This stub gives no 10-degree Y turn per side and no fire-sprite texture coordinates,
            // unlike the game.
            matrices.method_46416(-(side * 2 - 1) * 0.24F, -0.3F, 0.0F);
            Matrix4f matrix = matrices.method_23760().method_23761();
            buffer.method_22918(matrix, -0.5F, -0.5F, -0.5F).method_22915(1.0F, 1.0F, 1.0F, 0.9F);
            buffer.method_22918(matrix, 0.5F, -0.5F, -0.5F).method_22915(1.0F, 1.0F, 1.0F, 0.9F);
            buffer.method_22918(matrix, 0.5F, 0.5F, -0.5F).method_22915(1.0F, 1.0F, 1.0F, 0.9F);
            buffer.method_22918(matrix, -0.5F, 0.5F, -0.5F).method_22915(1.0F, 1.0F, 1.0F, 0.9F);
            matrices.method_22909();
        }
    }
}
