package com.dordatix.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dordatix.client.config.ViewModelConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RenderSystem.class)
public class GlintMixin {

    /**
     * remap = false makes Mixin use the target name exactly as written.
     */
    @Inject(method = "getShaderGlintAlpha", at = @At("RETURN"), cancellable = true, remap = false)
    private static void onGetGlintAlpha(CallbackInfoReturnable<Float> cir) {
        // We will control glint strength by multiplying the return value.
        // If glintStrength is 1.0, return value stays same.
        // If 0.0, return 0.

        float configGlint = ViewModelConfig.getInstance().glintStrength;
        // Math.max keeps the result at 0 or above for negative strengths. Values above 1 are not
        // capped, so 0.8 × 1.5 returns 1.2.
        cir.setReturnValue(Math.max(0.0f, cir.getReturnValue() * configGlint));
    }
}
