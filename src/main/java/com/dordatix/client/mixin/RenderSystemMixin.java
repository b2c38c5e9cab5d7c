/*
 * Rewrites the fog parameters passed to RenderSystem.setShaderFog before the method uses them.
 * Using the shared config, it either pushes the fog out of sight, or rebuilds the parameters with
 * scaled start and end distances and an optional colour.
 */
package com.dordatix.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_6854;
import net.minecraft.class_9958;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(RenderSystem.class)
public class RenderSystemMixin {

    /**
     * remap = false because the RenderSystem method is addressed by its plain name rather than a
     * mapped one.
     */
    @ModifyVariable(method = "setShaderFog", at = @At("HEAD"), argsOnly = true, remap = false)
    private static class_9958 onSetShaderFog(class_9958 fogData) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        
        if (fogData == null) return fogData;

        // NoFog: push the fog far away, keeping the original color
        if (config.noFog) {
            return new class_9958(100000.0f, 100010.0f, class_6854.field_36350, fogData.comp_3012(), fogData.comp_3013(), fogData.comp_3014(), fogData.comp_3015());
        }

        // Return early if no fog-related settings are active
        if (config.fogDistanceMultiplier == 1.0f && !config.fogMinDistanceOverride && !config.overrideFogColor) {
            return fogData;
        }

        // Apply Start Multiplier
        float envStart;
        if (config.fogMinDistanceOverride) {
            // The overridden start is a fraction of the end, not of the start: with an end of 100
            // and a multiplier of 0.5, the start becomes 50.
            envStart = fogData.comp_3010() * config.fogMinDistanceMultiplier;
        } else {
            envStart = fogData.comp_3009();
        }

        // Apply Distance Multiplier
        float envEnd = fogData.comp_3010() * config.fogDistanceMultiplier;
        // Example: a start of 50 and an end multiplier of 0.4 on an end of 100 give an end of 40,
        // so the end is raised to 50.1 to stay past the start.
        if (envEnd <= envStart) envEnd = envStart + 0.1f;

        // Apply Fog Color
        float r, g, b;
        if (config.overrideFogColor) {
            // fogColor is packed as 0xRRGGBB, so 0x336699 gives r 0.2, g 0.4 and b 0.6.
            r = ((config.fogColor >> 16) & 0xFF) / 255.0f;
            g = ((config.fogColor >> 8) & 0xFF) / 255.0f;
            b = (config.fogColor & 0xFF) / 255.0f;
        } else {
            r = fogData.comp_3012();
            g = fogData.comp_3013();
            b = fogData.comp_3014();
        }

        return new class_9958(envStart, envEnd, fogData.comp_3011(), r, g, b, fogData.comp_3015());
    }
}
