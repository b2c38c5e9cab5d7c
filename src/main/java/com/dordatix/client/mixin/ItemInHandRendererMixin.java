/*
 * Reshapes each first-person held-item render by adding configurable transforms to the pose stack
 * just after the render method pushes a new entry. Every call reads the shared ViewModelConfig
 * singleton, picks the right-hand or the left-hand set of values, and applies them in a fixed
 * order: a translation, three axis rotations, a uniform scale about a fixed pivot, then a per-axis
 * scale.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class ItemInHandRendererMixin {
    /**
     * Shifting AFTER the push call puts the added transforms in the freshly pushed entry instead
     * of the caller's entry.
     */
    @Inject(method = "renderFirstPersonItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/math/MatrixStack;push()V", shift = At.Shift.AFTER))
    private void onRenderArmWithItem(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item, float equipProgress, class_4587 poses, class_4597 consumers, int light, CallbackInfo ci) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        
        // The main hand counts as right when the main arm is class_1306.field_6183. Hand
        // field_5810 counts as right only when the main arm is field_6182. Every other combination
        // uses the left-hand values.
        boolean isRight;
        if (hand == class_1268.field_5808) {
            isRight = player.method_6068() == class_1306.field_6183;
        } else {
            isRight = hand == class_1268.field_5810 && player.method_6068() == class_1306.field_6182;
        }

        if (isRight) {
            poses.method_46416(config.rightTranslationX, config.rightTranslationY, config.rightTranslationZ);
            poses.method_22907(class_7833.field_40714.rotationDegrees(config.rightRotationX));
            poses.method_22907(class_7833.field_40716.rotationDegrees(config.rightRotationY));
            poses.method_22907(class_7833.field_40718.rotationDegrees(config.rightRotationZ));
            // Translating, scaling and translating back keeps the point (0.5, 0.5, 0.5) fixed.
            // With a scale of 2, that point maps to 0.5 again, while (1, 1, 1) goes to 0.5, then
            // 1, then 1.5.
            poses.method_46416(0.5f, 0.5f, 0.5f);
            poses.method_22905(config.rightItemScale, config.rightItemScale, config.rightItemScale);
            poses.method_46416(-0.5f, -0.5f, -0.5f);
            poses.method_22905(config.rightScaleX, config.rightScaleY, config.rightScaleZ);
        } else {
            poses.method_46416(config.leftTranslationX, config.leftTranslationY, config.leftTranslationZ);
            poses.method_22907(class_7833.field_40714.rotationDegrees(config.leftRotationX));
            poses.method_22907(class_7833.field_40716.rotationDegrees(config.leftRotationY));
            poses.method_22907(class_7833.field_40718.rotationDegrees(config.leftRotationZ));
            poses.method_46416(0.5f, 0.5f, 0.5f);
            poses.method_22905(config.leftItemScale, config.leftItemScale, config.leftItemScale);
            poses.method_46416(-0.5f, -0.5f, -0.5f);
            poses.method_22905(config.leftScaleX, config.leftScaleY, config.leftScaleZ);
        }
    }
}
