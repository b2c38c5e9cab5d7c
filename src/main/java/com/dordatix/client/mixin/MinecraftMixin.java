/*
 * Declares a client-only mixin on class_310 that adds no fields or injections.
 */
package com.dordatix.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftMixin {

}
