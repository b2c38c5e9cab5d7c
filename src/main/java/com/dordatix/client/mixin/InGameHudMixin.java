/*
 * Changes parts of class_329's HUD drawing according to ViewModelConfig. It can cancel the
 * status-effect overlay and the sidebar, and it moves and rescales titles by wrapping
 * renderTitleAndSubtitle in a pushed and popped transform. It also replaces the opacity argument
 * used for the sidebar background.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "renderStatusEffectOverlay", at = @At("HEAD"), cancellable = true, require = 0)
    private void onRenderStatusEffectOverlay(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (!ViewModelConfig.getInstance().renderStatusEffects) {
            ci.cancel();
        }
    }

    @Inject(method = "renderTitleAndSubtitle", at = @At("HEAD"), require = 0)
    private void onRenderTitleHead(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // This push is matched by the pop in onRenderTitleReturn, which checks the same flag.
        if (ViewModelConfig.getInstance().titleTweakerEnabled) {
            context.method_51448().method_22903();
            var config = ViewModelConfig.getInstance();
            // The game draws the title about the screen's centre: that point goes to the centre of
            // the 150x30 sample box dragged in TitleTweakerScreen, and the title scales about it.
            context.method_51448().method_22904(config.titleX + 75, config.titleY + 15, 0);
            // The transforms apply to points in reverse order: the last translate moves the screen
            // centre to 0,0, the scale enlarges about that point, and the first translate moves it
            // to the box centre. With a 400x240 screen, titleX 10, titleY 20 and scale 2, the
            // centre (200, 120) ends at (85, 35), and a point 10 px to its right ends at (105,
            // 35).
            context.method_51448().method_22905(config.titleScale, config.titleScale, 1.0f);
            context.method_51448().method_22904(-context.method_51421() / 2.0, -context.method_51443() / 2.0, 0);
        }
    }

    @Inject(method = "renderTitleAndSubtitle", at = @At("RETURN"), require = 0)
    private void onRenderTitleReturn(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (ViewModelConfig.getInstance().titleTweakerEnabled) {
            context.method_51448().method_22909();
        }
    }

    /** Scoreboard off hides the sidebar. */
    @Inject(method = "method_55803", at = @At("HEAD"), cancellable = true)
    private void onRenderScoreboard(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        if (!ViewModelConfig.getInstance().showScoreboard) {
            ci.cancel();
        }
    }

    /** The sidebar background takes the scoreboard opacity in place of vanilla's 0.3. */
    @ModifyArg(method = "method_1757", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_315;method_19345(F)I"))
    private float onSidebarBackgroundOpacity(float opacity) {
        // scoreboardOpacity is passed straight through, with no clamping.
        return ViewModelConfig.getInstance().scoreboardOpacity;
    }
}
