package com.dordatix.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1044;
import net.minecraft.class_380;
import net.minecraft.class_8538;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL33;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_380.class)
public abstract class GlyphAtlasTextureMixin {

    /**
     * Only atlases built with hasColor false are changed; colour atlases keep their default
     * channel mapping.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInit(class_8538 textRenderLayers, boolean hasColor, CallbackInfo ci) {
        // glId is read now but used later inside the render call. That call binds it, sets all
        // four swizzles to red, then rebinds the previously bound texture so the surrounding GL
        // binding is unchanged.
        if (!hasColor) {
            // Grayscale texture.
            // Get the GlId of this texture object.
            int glId = ((class_1044) (Object) this).method_4624();

            // Defer to render thread
            RenderSystem.recordRenderCall(() -> {
                // Save old bound texture
                int prev = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);

                // Bind our atlas texture
                RenderSystem.bindTexture(glId);

                // Apply swizzle per channel on GL_TEXTURE_2D
                // We want R, G, B and A all to read from "Red".

                RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL33.GL_TEXTURE_SWIZZLE_A, GL11.GL_RED);
                // With every channel reading red, a single-channel glyph yields equal RGB and
                // alpha values.
                RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL33.GL_TEXTURE_SWIZZLE_R, GL11.GL_RED);
                RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL33.GL_TEXTURE_SWIZZLE_G, GL11.GL_RED);
                RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL33.GL_TEXTURE_SWIZZLE_B, GL11.GL_RED);

                // Restore
                RenderSystem.bindTexture(prev);
            });
        }
    }
}
