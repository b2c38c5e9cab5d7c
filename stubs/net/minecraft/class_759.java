// Stand-in for the game's HeldItemRenderer: each hand's item is drawn as a unit square through the
// matrix stack, inside a push and a pop, into the solid layer.
package net.minecraft;

import org.joml.Matrix4f;

public class class_759 {
    /** renderItem: both hands of the player, main hand first */
    public void method_22976(float tickDelta, class_4587 matrices, class_4597 vertexConsumers, class_746 player, int light) {
        for (class_1268 hand : class_1268.values()) {
            // Swing and equip progress stay 0 here, while the game takes them from the player.
            method_3228(player, tickDelta, 0.0F, hand, 0.0F, player.method_5998(hand), 0.0F, matrices, vertexConsumers, light);
        }
    }

    /** renderFirstPersonItem: empty stacks draw nothing */
    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // The game draws the bare arm for an empty main hand instead.
        if (item.method_7960()) return;
        matrices.method_22903();
        boolean right = (hand == class_1268.field_5808) == (player.method_6068() == class_1306.field_6183);
        matrices.method_46416(right ? 0.56F : -0.56F, -0.52F - equipProgress * 0.6F, -0.72F);
        class_4588 buffer = vertexConsumers.getBuffer(class_1921.method_23577());
        Matrix4f m = matrices.method_23760().method_23761();
        buffer.method_22918(m, 0, 0, 0).method_1336(255, 255, 255, 255);
        buffer.method_22918(m, 1, 0, 0).method_1336(255, 255, 255, 255);
        buffer.method_22918(m, 1, 1, 0).method_1336(255, 255, 255, 255);
        buffer.method_22918(m, 0, 1, 0).method_1336(255, 255, 255, 255);
        matrices.method_22909();
    }
}
