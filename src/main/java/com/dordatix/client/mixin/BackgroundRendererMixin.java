/*
 * When overrideFogColor is on, replaces the colour returned by getFogColor with the configured RGB
 * and keeps the returned alpha.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_758.class)
public class BackgroundRendererMixin {

    @Inject(method = "getFogColor", at = @At("RETURN"), cancellable = true)
    private static void onGetFogColor(class_4184 camera, float tickDelta, class_638 world, int viewDistance,
            float skyDarkness, CallbackInfoReturnable<Vector4f> cir) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        // The hook runs after the original method has built its value, so with the override off
        // the computed colour passes through unchanged.
        if (config.overrideFogColor) {
            // Unpacks the low 24 bits as RGB and ignores the top byte; 0x336699 gives 0.2, 0.4 and
            // 0.6.
            float r = ((config.fogColor >> 16) & 0xFF) / 255.0f;
            float g = ((config.fogColor >> 8) & 0xFF) / 255.0f;
            float b = (config.fogColor & 0xFF) / 255.0f;

            // Keep the alpha from the original call
            cir.setReturnValue(new Vector4f(r, g, b, cir.getReturnValue().w));
        }
    }
}
