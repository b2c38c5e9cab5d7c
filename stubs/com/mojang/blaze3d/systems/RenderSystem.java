// Stand-in for the game's RenderSystem: keeps the render state that is read back (fog, projection,
// blend, line width) and queues recorded render calls. There is no GL context, so nothing reaches a
// GPU, queued calls stay queued, and the shader, texture binding and texture parameters are not kept.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderCall;
import net.minecraft.class_10156;
import net.minecraft.class_310;
import net.minecraft.class_9958;
import org.joml.Matrix4f;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RenderSystem {
    private static final Queue<RenderCall> recordingQueue = new ConcurrentLinkedQueue<>();
    private static class_9958 shaderFog;
    private static Matrix4f projectionMatrix = new Matrix4f();
    private static boolean blend;
    private static boolean defaultBlendFunc;
    private static float lineWidth = 1.0F;

    public static void recordRenderCall(RenderCall call) {
        recordingQueue.add(call);
    }

    /** The render calls recorded and not yet replayed. */
    public static int queuedRenderCalls() {
        return recordingQueue.size();
    }

    public static void setShaderFog(class_9958 fog) {
        shaderFog = fog;
    }

    public static class_9958 getShaderFog() {
        return shaderFog;
    }

    /** The options' glint strength, which the game hands to the glint shader each frame. */
    public static float getShaderGlintAlpha() {
        return class_310.method_1551().field_1690.method_48581().method_41753().floatValue();
    }

    public static void setProjectionMatrix(Matrix4f matrix) {
        projectionMatrix = new Matrix4f(matrix);
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
        // Unlike the game, which keeps the blend function when blending is turned off, this stub
        // forgets it, so isDefaultBlending stays false after a later enableBlend until
        // defaultBlendFunc is called again.
        defaultBlendFunc = false;
    }

    /** SRC_ALPHA, ONE_MINUS_SRC_ALPHA */
    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    /** Whether blending is on with the default function. */
    public static boolean isDefaultBlending() {
        return blend && defaultBlendFunc;
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static float getShaderLineWidth() {
        return lineWidth;
    }

    public static void setShader(class_10156 program) {
    }

    public static void bindTexture(int texture) {
    }

    public static void texParameter(int target, int pname, int param) {
    }
}
