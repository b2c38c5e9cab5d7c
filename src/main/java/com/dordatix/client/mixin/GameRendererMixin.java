/*
 * Stretches the projection returned by getBasicProjectionMatrix horizontally by visualRatio. It
 * also cancels bobView while renderHand is running and staticHand is on. The isRenderingHand flag,
 * set at the start of renderHand and cleared at its return, is what links the renderHand hooks to
 * bobView.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(method = "getBasicProjectionMatrix", at = @At("RETURN"))
    private void onGetBasicProjectionMatrix(CallbackInfoReturnable<Matrix4f> cir) {
        float ratioModifier = ViewModelConfig.getInstance().visualRatio;

        // A ratio of 1.0 would change nothing, and zero would divide by zero, so both are skipped,
        // as are negative values. A ratio of 1.25 scales x by 0.8. JOML's scale changes the
        // returned matrix in place, so no setReturnValue is needed.
        if (ratioModifier != 1.0f && ratioModifier > 0.0f) {
            Matrix4f matrix = cir.getReturnValue();
            // Scale the X axis to simulate aspect ratio change
            matrix.scale(1.0f / ratioModifier, 1.0f, 1.0f);
        }
    }

    private boolean isRenderingHand = false;

    @Inject(method = "renderHand", at = @At("HEAD"))
    private void onRenderHandHead(class_4184 camera, float tickDelta, Matrix4f matrix4f, CallbackInfo ci) {
        isRenderingHand = true;
    }

    @Inject(method = "renderHand", at = @At("RETURN"))
    private void onRenderHandReturn(class_4184 camera, float tickDelta, Matrix4f matrix4f, CallbackInfo ci) {
        isRenderingHand = false;
    }

    @Inject(method = "bobView", at = @At("HEAD"), cancellable = true)
    private void onBobView(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (isRenderingHand && ViewModelConfig.getInstance().staticHand) {
            ci.cancel();
        }
    }
}
