/*
 * Swaps the local player's name in the tab-list display name for the configured fakeName. After
 * getDisplayName returns, the entry's profile name is compared with the session username. On a
 * match with a non-blank fakeName, the result is passed through NameSpoofer.spoof, or built from
 * the team and the fake name when the original was null.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.NameSpoofer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_310;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_640.class)
public class PlayerInfoMixin {

    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    private void onGetTabListDisplayName(CallbackInfoReturnable<class_2561> cir) {
        class_640 info = (class_640)(Object)this;
        String currentUser = class_310.method_1551().method_1548().method_1676();
        String playerName = info.method_2966().getName();

        // The comparison is exact and case-sensitive. A whitespace-only fakeName counts as unset
        // and leaves the original name.
        if (playerName.equals(currentUser)) {
            String fakeName = ViewModelConfig.getInstance().fakeName;
            if (fakeName != null && !fakeName.trim().isEmpty()) {
                class_2561 original = cir.getReturnValue();
                if (original != null) {
                    cir.setReturnValue(NameSpoofer.spoof(original, currentUser, fakeName));
                } else {
                    // Fall back to the fake name decorated with the player's team
                    cir.setReturnValue(class_268.method_1142(info.method_2955(), class_2561.method_43470(fakeName)));
                }
            }
        }
    }
}
