/*
 * Cancels the static fire-overlay render at its start while disableFireOverlay is set, so none of
 * that method's drawing happens; the flag is checked again on every call.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
    /** Disable Fire Overlay removes the fire drawn over the view while burning. */
    @Inject(method = "method_23070", at = @At("HEAD"), cancellable = true)
    private static void onRenderFireOverlay(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        if (ViewModelConfig.getInstance().disableFireOverlay) {
            ci.cancel();
        }
    }
}
