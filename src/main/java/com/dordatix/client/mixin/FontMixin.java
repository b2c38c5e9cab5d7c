/*
 * Swaps the identifier passed to getFontStorage. When it equals class_2583.field_24359 and
 * FontApplier.getActiveFontLocation() is non-null, that location is used instead. Any other
 * identifier, or a null active location, passes through unchanged.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.font.FontApplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_327;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_327.class)
public class FontMixin {

    @ModifyVariable(method = "getFontStorage", at = @At("HEAD"), argsOnly = true)
    private class_2960 redirectGetFontSet(class_2960 original) {
        if (original.equals(class_2583.field_24359)) {
            class_2960 active = FontApplier.getActiveFontLocation();
            if (active != null) {
                return active;
            }
        }
        return original;
    }
}
