/*
 * Calls CustomTextureManager.reloadAllCustomTextures at the end of every upload call on a
 * class_1059 atlas. With several atlases, the reload runs once for each atlas upload.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.gui.CustomTextureManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_7766;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1059.class)
public class TextureAtlasMixin {
    @Inject(method = "upload", at = @At("TAIL"))
    private void onUpload(class_7766.class_7767 entry, CallbackInfo ci) {
        CustomTextureManager.reloadAllCustomTextures();
    }
}
