/*
 * Replaces the name of the player entity whose profile name matches the session username with a
 * plain literal of the configured fakeName. This happens at the start of getName, so the normal
 * lookup never runs for that player.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public class PlayerMixin {

    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void onGetName(CallbackInfoReturnable<class_2561> cir) {
        class_1657 player = (class_1657)(Object)this;
        
        // Only spoof if it's us and the world is client side
        if (player.method_37908().method_8608()) {
            String currentUser = class_310.method_1551().method_1548().method_1676();
            
            // The match is exact and case-sensitive, and a null or whitespace-only fakeName leaves
            // the real name. The replacement carries no team styling.
            if (player.method_7334().getName().equals(currentUser)) {
                String fakeName = ViewModelConfig.getInstance().fakeName;
                if (fakeName != null && !fakeName.trim().isEmpty()) {
                    cir.setReturnValue(class_2561.method_43470(fakeName));
                }
            }
        }
    }
}
