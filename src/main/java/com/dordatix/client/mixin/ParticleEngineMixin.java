/*
 * Filters and scales particle spawning at the start of class_702's addParticle. Config flags can
 * cancel every particle, or three firework-related types, by returning null. Otherwise
 * particleMultiplier randomly drops particles when it is below 1, or spawns extra jittered copies
 * when it is above 1. A per-thread flag marks the spawning loop so that those copies are not
 * multiplied again.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleEngineMixin {

    // Guards against re-entry while spawning the extra multiplied particles
    private static final ThreadLocal<Boolean> IS_MULTIPLYING = ThreadLocal.withInitial(() -> false);

    @Inject(method = "addParticle(Lnet/minecraft/particle/ParticleEffect;DDDDDD)Lnet/minecraft/client/particle/Particle;",
            at = @At("HEAD"),
            cancellable = true)
    private void onCreateParticle(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ, CallbackInfoReturnable<class_703> cir) {
        ViewModelConfig config = ViewModelConfig.getInstance();

        if (config.disableAllParticles) {
            cir.setReturnValue(null);
            return;
        }

        // Firework-related particle types
        if (config.disableFireworkParticles && parameters != null && (
                parameters.method_10295() == class_2398.field_11248 || 
                parameters.method_10295() == class_2398.field_11203 || 
                parameters.method_10295() == class_2398.field_17909
        )) {
            cir.setReturnValue(null);
            return;
        }

        // Because this guard comes after the disable checks, any call made while the flag is set
        // is still filtered but never multiplied.
        if (IS_MULTIPLYING.get()) return;

        float multiplier = config.particleMultiplier;
        
        if (multiplier < 1.0f) {
            // Math.random() lies in [0, 1), so with a multiplier of 0.25 about three in four
            // particles are cancelled.
            if (Math.random() > multiplier) {
                cir.setReturnValue(null);
            }
        } else if (multiplier > 1.0f) {
            // The original particle still spawns, so count holds only the extras. With 2.5 the
            // count is 1, raised to 2 half the time, which averages 2.5 particles in all.
            int count = (int) multiplier - 1;
            if (Math.random() < (multiplier - (int) multiplier)) {
                count++;
            }

            if (count > 0) {
                IS_MULTIPLYING.set(true);
                class_702 pm = (class_702) (Object) this;
                
                for (int i = 0; i < count; i++) {
                    // Each copy is moved by at most 0.1 along each axis and keeps the original
                    // velocity.
                    double ox = (Math.random() - 0.5) * 0.2;
                    double oy = (Math.random() - 0.5) * 0.2;
                    double oz = (Math.random() - 0.5) * 0.2;
                    pm.method_3056(parameters, x + ox, y + oy, z + oz, velocityX, velocityY, velocityZ);
                }
                
                IS_MULTIPLYING.set(false);
            }
        }
    }
}
