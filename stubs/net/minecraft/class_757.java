// Stand-in for the game's GameRenderer: the projection from the field of view and the window, the
// world view and the hand, each bobbed while view bobbing is on, and the hand's items drawn
// through the client's entity vertex consumers.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Matrix4f;

public class class_757 {
    /** The far plane for a view distance of 12 chunks. */
    private static final float FAR_PLANE = 12 * 16 * 4.0F;
    private final class_310 client;
    private final class_4184 camera = new class_4184();
    /** firstPersonRenderer */
    private final class_759 field_4012 = new class_759();

    /** The item floating up over the screen, as after a totem. */
    public class_1799 floatingItem;

    public class_757(class_310 client) {
        this.client = client;
    }

    /** showFloatingItem */
    public void method_3189(class_1799 floatingItem) {
        this.floatingItem = floatingItem;
    }

    /** getBasicProjectionMatrix */
    public Matrix4f method_22973(float fovDegrees) {
        class_1041 window = client.method_22683();
        return new Matrix4f().perspective(fovDegrees * ((float) Math.PI / 180.0F),
                (float) window.method_4489() / window.method_4506(), 0.05F, FAR_PLANE);
    }

    /** renderWorld: loads the (bobbed) world projection, then renders the hand */
    public void method_3188(class_9779 tickCounter) {
        float tickDelta = tickCounter.method_60637(true);
        class_4587 view = new class_4587();
        if (client.field_1690.method_42448().method_41753()) method_3186(view, tickDelta);
        RenderSystem.setProjectionMatrix(method_22973(client.field_1690.method_41808().method_41753()).mul(view.method_23760().method_23761()));
        // No world is drawn between the projection and the hand here, unlike the game's
        // renderWorld.
        method_3172(camera, tickDelta, new Matrix4f());
    }

    /** renderHand */
    private void method_3172(class_4184 camera, float tickDelta, Matrix4f positionMatrix) {
        if (client.field_1724 == null) return;
        class_4587 matrices = new class_4587();
        if (client.field_1690.method_42448().method_41753()) method_3186(matrices, tickDelta);
        class_4597.class_4598 immediate = client.method_22940().method_23000();
        field_4012.method_22976(tickDelta, matrices, immediate, client.field_1724, 0xF000F0);
        immediate.method_22993();
    }

    /** bobView: a step's sway and dip, its phase from the tick delta */
    private void method_3186(class_4587 matrices, float tickDelta) {
        // Here the phase comes from tick delta alone and there is no X tilt, while the game scales
        // the sway by the player's stride distance and adds an X rotation.
        float phase = tickDelta * (float) Math.PI;
        matrices.method_46416((float) Math.sin(phase) * 0.05F, -Math.abs((float) Math.cos(phase)) * 0.1F, 0.0F);
        matrices.method_22907(class_7833.field_40718.rotationDegrees((float) Math.sin(phase) * 0.3F));
    }
}
