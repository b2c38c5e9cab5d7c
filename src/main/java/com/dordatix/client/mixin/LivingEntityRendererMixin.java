/*
 * Overrides the label check of class_922 for the local player whenever the perspective test
 * reached through method_31044 returns false. In that case it returns false when showOwnNameInF5
 * is set and true otherwise. Other entities, and the local player when that test passes, get the
 * renderer's own answer.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin<T extends class_1309> {
    @Inject(method = "hasLabel(Lnet/minecraft/entity/LivingEntity;D)Z", at = @At("HEAD"), cancellable = true)
    private void onHasLabel(T livingEntity, double squaredDistanceToCamera, CallbackInfoReturnable<Boolean> cir) {
        if (livingEntity == class_310.method_1551().field_1724 && !class_310.method_1551().field_1690.method_31044().method_31034()) {
            if (ViewModelConfig.getInstance().showOwnNameInF5) {
                cir.setReturnValue(false);
            } else {
                cir.setReturnValue(true);
            }
        }
    }
}
