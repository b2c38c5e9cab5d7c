/*
 * Controls hitbox drawing in class_898. forceHitboxes keeps the shadowed field_4680 flag on while
 * alwaysOnHitbox is set. The method_3956 hooks decide, per entity, whether the box is drawn, in
 * what colour, and whether the eye-level step runs. When clearHitboxes is on, filterHitboxes draws
 * the box itself through RenderUtils and cancels the original drawing.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.RenderUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_238;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {

    @Shadow
    private boolean field_4680;

    // True while the field is on only because alwaysOnHitbox turned it on.
    private boolean forcedHitboxes = false;

    /**
     * Turning alwaysOnHitbox off takes back only what it turned on, so hitboxes the player showed
     * with F3+B stay, and F3+B keeps working.
     */
    @Inject(method = "method_3954", at = @At("HEAD"))
    private void forceHitboxes(CallbackInfo ci) {
        if (ViewModelConfig.getInstance().alwaysOnHitbox) {
            // With field_4680 false and alwaysOnHitbox on, the flag goes true and forcedHitboxes
            // records that. Had the flag already been true, forcedHitboxes stays false, so turning
            // the option off leaves the flag on.
            if (!this.field_4680) this.forcedHitboxes = true;
            this.field_4680 = true;
        } else if (this.forcedHitboxes) {
            // Clearing forcedHitboxes first means this branch runs once after the option goes off,
            // and later toggles of field_4680 are left alone.
            this.forcedHitboxes = false;
            this.field_4680 = false;
        }
    }

    /**
     * With require = 0, the game still loads if this injection finds no target.
     */
    @Inject(method = "method_3956", at = @At("HEAD"), cancellable = true, require = 0)
    private static void filterHitboxes(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta,
            float red, float green, float blue, CallbackInfo ci) {
        ViewModelConfig config = ViewModelConfig.getInstance();

        // Filtering Logic
        if (entity instanceof class_1429) {
            if (!config.showAnimalHitbox) {
                ci.cancel();
                return;
            }
        } else if (entity instanceof class_1308) {
            if (!config.showMobHitbox) {
                ci.cancel();
                return;
            }
        } else if (entity instanceof class_1542) {
            if (!config.showItemHitbox) {
                ci.cancel();
                return;
            }
        }

        // Custom Rendering
        if (config.clearHitboxes) {
            float r = red;
            float g = green;
            float b = blue;

            if (config.customHitboxColor) {
                // Apply custom color if red is 1.0 (default)
                if (red == 1.0F) {
                    try {
                        // For "FF8000" this gives r = 1.0, g = 128/255 and b = 0.
                        int hex = Integer.parseInt(config.hitboxColorHex, 16);
                        r = ((hex >> 16) & 0xFF) / 255f;
                        g = ((hex >> 8) & 0xFF) / 255f;
                        b = (hex & 0xFF) / 255f;
                    } catch (Exception e) {
                    }
                }
            }

            class_238 box = entity.method_5829().method_989(
                    -entity.method_23317(), -entity.method_23318(), -entity.method_23321());
            RenderUtils.drawClearHitbox(matrices, box, r, g, b, 1.0f);
            // Cancelling here skips the rest of method_3956, so with clearHitboxes on, only this
            // drawing path runs.
            ci.cancel();
        }
    }

    // Hide Eye Level
    @Inject(method = "method_3956", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;method_5751()F"), cancellable = true, require = 0)
    private static void hideEyeLevel(class_4587 matrices, class_4588 vertices, class_1297 entity, float tickDelta,
            float red, float green, float blue, CallbackInfo ci) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        // Cancelling at the method_5751 call returns from method_3956 at that point, so that call
        // and everything after it are skipped.
        if (!config.showEyeLevel)
            ci.cancel();
    }

    /**
     * The ordinal counts float parameters only: tickDelta is 0, so 1, 2 and 3 select red, green
     * and blue.
     */
    @ModifyVariable(method = "method_3956", at = @At("HEAD"), ordinal = 1, argsOnly = true, require = 0)
    private static float modifyRed(float original) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        // Each channel is checked on its own, so an incoming (1.0, 0.0, 0.0) with "00FF00" becomes
        // (0.0, 0.0, 0.0), because only red is replaced.
        if (config.customHitboxColor && original == 1.0F) { // Only modify the default value (1.0)
            try {
                int hex = Integer.parseInt(config.hitboxColorHex, 16);
                return ((hex >> 16) & 0xFF) / 255f;
            } catch (Exception e) {
                return original;
            }
        }
        return original;
    }

    @ModifyVariable(method = "method_3956", at = @At("HEAD"), ordinal = 2, argsOnly = true, require = 0)
    private static float modifyGreen(float original) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (config.customHitboxColor && original == 1.0F) {
            try {
                int hex = Integer.parseInt(config.hitboxColorHex, 16);
                return ((hex >> 8) & 0xFF) / 255f;
            } catch (Exception e) {
                return original;
            }
        }
        return original;
    }

    @ModifyVariable(method = "method_3956", at = @At("HEAD"), ordinal = 3, argsOnly = true, require = 0)
    private static float modifyBlue(float original) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (config.customHitboxColor && original == 1.0F) {
            try {
                int hex = Integer.parseInt(config.hitboxColorHex, 16);
                return (hex & 0xFF) / 255f;
            } catch (Exception e) {
                return original;
            }
        }
        return original;
    }
}
