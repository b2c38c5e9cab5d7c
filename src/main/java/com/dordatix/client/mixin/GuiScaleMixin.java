/*
 * Swaps in configured GUI scales at the two points where the window's scale is set. One is the
 * resize path's own call, through onSetScaleFactor; the other is each screen change, but only when
 * container scaling is on.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gives the window the UI Scaling screen's GUI scale, and the container scale while a container is open. */
@Mixin(class_310.class)
public class GuiScaleMixin {

    private static double scaleFor(class_437 screen, double vanillaScale) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        // Containers take priority over the custom scale: with containerScale 2, guiScaleOverride
        // 3 and custom scaling on, the result is 2 in a container and 3 elsewhere.
        if (config.overrideContainerScale && screen instanceof class_465) return config.containerScale;
        return config.useCustomScaling ? config.guiScaleOverride : vanillaScale;
    }

    /** onResolutionChanged sets the scale factor computed from the options' GUI scale. */
    @ModifyArg(method = "method_15993", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1041;method_15997(D)V"))
    private double onSetScaleFactor(double vanillaScale) {
        // Uses whichever screen is open when the resize happens.
        return scaleFor(((class_310) (Object) this).field_1755, vanillaScale);
    }

    /** Opening or leaving a container changes the scale before the new screen is laid out. */
    @Inject(method = "method_1507", at = @At("HEAD"))
    private void onSetScreen(class_437 screen, CallbackInfo ci) {
        // This runs before the new screen is stored, which is why scaleFor gets the incoming
        // screen and not the current one; with container scaling off, screen changes leave the
        // scale alone.
        if (ViewModelConfig.getInstance().overrideContainerScale) {
            class_310 client = (class_310) (Object) this;
            class_1041 window = client.method_22683();
            window.method_15997(scaleFor(screen, window.method_4476(client.field_1690.method_42450().method_41753(), false)));
        }
    }
}
