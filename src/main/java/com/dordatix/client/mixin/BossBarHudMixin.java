/*
 * Cancels the boss bar render at its start while renderBossBar is off, so none of it draws; the
 * flag is read on every call, so a change shows on the next frame.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_337.class)
public class BossBarHudMixin {
    /** Boss Bar off hides every boss bar. */
    @Inject(method = "method_1796", at = @At("HEAD"), cancellable = true)
    private void onRender(class_332 context, CallbackInfo ci) {
        if (!ViewModelConfig.getInstance().renderBossBar) {
            ci.cancel();
        }
    }
}
