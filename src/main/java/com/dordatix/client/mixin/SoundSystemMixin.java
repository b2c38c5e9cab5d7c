/*
 * Hooks the start of class_1140's stop method to call ClickSoundManager.reset each time, before
 * the stop itself runs.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.audio.ClickSoundManager;

import net.minecraft.class_1140;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1140.class)
public class SoundSystemMixin {

    @Inject(method = "stop", at = @At("HEAD"))
    private void onStop(CallbackInfo ci) {
        ClickSoundManager.reset();
    }
}
