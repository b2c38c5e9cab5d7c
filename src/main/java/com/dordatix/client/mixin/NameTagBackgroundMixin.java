/*
 * Adjusts two text-drawing methods of class_327 that take a layer type and a background colour.
 * Before either one draws, blending is switched on with the default blend function. The background
 * colour argument is replaced with 0 when the nametagBackground setting is off.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_4597;
import net.minecraft.class_5481;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_327.class, priority = 900)
public class NameTagBackgroundMixin {
    
    /**
     * With require = 0, the game loads without error if this target method cannot be found.
     */
    @Inject(method = "method_1724", at = @At("HEAD"), require = 0)
    private void ensureBlendDrawLayerString(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light, boolean rightToLeft, CallbackInfoReturnable<Float> cir) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    @Inject(method = "method_27530", at = @At("HEAD"), require = 0)
    private void ensureBlendDrawLayerOrdered(class_5481 text, float x, float y, int color, boolean shadow, Matrix4f matrix, class_4597 vertexConsumers, class_327.class_6415 layerType, int backgroundColor, int light, boolean rightToLeft, CallbackInfoReturnable<Float> cir) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
    }

    /** Nametag Background off draws layered text with no background colour (the second int argument). */
    @ModifyVariable(method = {"method_1724", "method_27530"}, at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private int removeNametagBackground(int backgroundColor) {
        // Ordinal 1 counts only the int parameters: color is 0, backgroundColor is 1 and light is
        // 2. A value of 0 has a zero alpha channel in ARGB.
        return ViewModelConfig.getInstance().nametagBackground ? backgroundColor : 0;
    }
}
