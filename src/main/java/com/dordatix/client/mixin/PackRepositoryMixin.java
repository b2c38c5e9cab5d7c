/*
 * Appends the pack returned by FontApplier.getSystemPackResources to the resource pack list that
 * createResourcePacks returns. The list is left unchanged when that pack is null.
 */
package com.dordatix.client.mixin;

import com.dordatix.client.font.FontApplier;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3259;
import net.minecraft.class_3262;
import net.minecraft.class_3283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_3283.class)
public class PackRepositoryMixin {

    @Inject(method = "createResourcePacks", at = @At("RETURN"), cancellable = true)
    private void injectFontPack(CallbackInfoReturnable<List<class_3262>> cir) {
        // The pack is looked up again on every call of the method.
        class_3259 pack = FontApplier.getSystemPackResources();
        
        if (pack != null) {
            List<class_3262> originalList = cir.getReturnValue();
            // The copy lets the pack be appended without modifying the list the method built, and
            // the copy then replaces the return value.
            ArrayList<class_3262> modifiedList = new ArrayList<>(originalList);
            
            // Add to the end of the list (highest priority)
            modifiedList.add(pack);
            
            cir.setReturnValue(modifiedList);
        }
    }
}
