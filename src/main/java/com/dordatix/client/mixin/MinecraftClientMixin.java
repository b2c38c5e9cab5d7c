/*
 * Replaces openChatScreen when the chat visibility option equals class_1659.field_7536. In that
 * case it sets a new class_408 built from the given text as the screen through method_1507 and
 * cancels, so the rest of the method is skipped. Any other visibility value runs the method
 * unchanged.
 */
package com.dordatix.client.mixin;

import net.minecraft.class_1659;
import net.minecraft.class_310;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Inject(method = "openChatScreen", at = @At("HEAD"), cancellable = true)
    private void forceOpenChatScreen(String text, CallbackInfo ci) {
        class_310 client = (class_310)(Object)this;
        if (client.field_1690.method_42539().method_41753() == class_1659.field_7536) {
            client.method_1507(new class_408(text));
            ci.cancel();
        }
    }
}
