/*
 * Changes two kinds of living-entity behaviour on the client. While the fullbright flag in
 * ViewModelModClient is on, the status effect checks for class_1294.field_5925 answer as if the
 * local player carried that effect, though no effect is ever applied. When an entity handles
 * status 3, the attack state stored in ViewModelModClient by other code is checked. If the dead
 * entity is the player last attacked within ten seconds, the enabled kill effects play once.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.ViewModelModClient;
import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "hasStatusEffect", at = @At("HEAD"), cancellable = true)
    private void onHasEffect(class_6880<class_1291> effect, CallbackInfoReturnable<Boolean> cir) {
        // Effect holders are compared by reference, and only the local player (field_1724) is
        // affected. Every other entity and effect falls through to the normal lookup.
        if (ViewModelModClient.isFullbrightEnabled() && effect == class_1294.field_5925) {
            class_1309 self = (class_1309) (Object) this;
            if (self == class_310.method_1551().field_1724) {
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "getStatusEffect", at = @At("HEAD"), cancellable = true)
    private void onGetStatusEffect(class_6880<class_1291> effect, CallbackInfoReturnable<class_1293> cir) {
        if (ViewModelModClient.isFullbrightEnabled() && effect == class_1294.field_5925) {
            class_1309 self = (class_1309) (Object) this;
            if (self == class_310.method_1551().field_1724) {
                // A new instance is built on each call, with duration 1000000, amplifier 0 and all
                // three boolean flags false.
                cir.setReturnValue(new class_1293(class_1294.field_5925, 1000000, 0, false, false, false));
            }
        }
    }

    @Inject(method = "handleStatus", at = @At("HEAD"))
    private void onHandleStatus(byte status, CallbackInfo ci) {
        if (status == 3) { // Entity death status
            class_1309 self = (class_1309) (Object) this;
            // Nothing happens unless at least one of the three kill effects is enabled. With all
            // of them off, the attack state is left untouched.
            if (ViewModelConfig.getInstance().killEffectEnabled || ViewModelConfig.getInstance().anvilKillEffectEnabled || ViewModelConfig.getInstance().tntKillEffectEnabled) {
                if (self instanceof class_1657 && self.method_5628() == ViewModelModClient.lastAttackedPlayerId) {
                    if (self != class_310.method_1551().field_1724) {
                        // Example: an attack recorded at time T credits a death handled at T +
                        // 9999 ms, but not one handled at T + 10000 ms.
                        long timeSinceAttack = System.currentTimeMillis() - ViewModelModClient.lastAttackTime;
                        if (timeSinceAttack < 10000) { // 10 second kill credit window
                            class_310 client = class_310.method_1551();
                            // The effects need both client.field_1773 and the local player. If
                            // either is null, the effects are skipped, but the credit below is
                            // still cleared.
                            if (client.field_1773 != null && client.field_1724 != null) {
                                if (ViewModelConfig.getInstance().killEffectEnabled) {
                                    client.field_1773.method_3189(new class_1799(class_1802.field_8288));
                                    client.field_1713.method_3051(client.field_1724, class_2398.field_11220, 30);
                                    client.field_1724.method_5783(class_3417.field_14931, 1.0f, 1.0f); // totem sound
                                }
                                if (ViewModelConfig.getInstance().anvilKillEffectEnabled) {
                                    client.field_1724.method_5783(class_3417.field_14833, 1.0f, 1.0f); // anvil land sound
                                }
                                if (ViewModelConfig.getInstance().tntKillEffectEnabled) {
                                    client.field_1724.method_5783(class_3417.field_15152.comp_349(), 1.0f, 1.0f); // explode sound
                                }
                            }
                            // Clearing the id means one recorded attack triggers the effects at
                            // most once.
                            ViewModelModClient.lastAttackedPlayerId = -1; 
                        }
                    }
                }
            }
        }
    }
}
