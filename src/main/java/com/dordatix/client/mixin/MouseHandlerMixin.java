/*
 * Counts mouse presses for CpsTracker and plays the click sound, hooking the start of every mouse
 * button event before the game handles it.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.audio.ClickSoundManager;
import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.util.CpsTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseHandlerMixin {
    @Inject(method = "onMouseButton", at = @At("HEAD"))
    private void onMouseButtonPressed(long window, int button, int action, int mods, CallbackInfo ci) {
        // Releases and any other action value are ignored, so each press is counted once.
        if (action == 1) { // PRESS action
            // Trigger sound immediately on click if configured
            ViewModelConfig config = ViewModelConfig.getInstance();
            
            // Clicks are counted whether or not the sound is enabled. Buttons other than 0 and 1
            // are neither counted nor sounded.
            if (button == 0) { // Left click
                CpsTracker.addLeftClick();
                // clickSoundPlayOn is matched case-sensitively against "Both", "Left" and "Right".
                // Any other value, including null, plays nothing for either button.
                if (config.clickSoundEnabled && ("Both".equals(config.clickSoundPlayOn) || "Left".equals(config.clickSoundPlayOn))) {
                    ClickSoundManager.playClick();
                }
            } else if (button == 1) { // Right click
                CpsTracker.addRightClick();
                if (config.clickSoundEnabled && ("Both".equals(config.clickSoundPlayOn) || "Right".equals(config.clickSoundPlayOn))) {
                    ClickSoundManager.playClick();
                }
            }
        }
    }
}
