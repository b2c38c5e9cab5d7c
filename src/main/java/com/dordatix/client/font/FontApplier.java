package com.dordatix.client.font;

import com.dordatix.ViewModelMod;

import java.io.File;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3259;

@Environment(EnvType.CLIENT)
public class FontApplier {
    private static class_2960 activeFontLocation = null;
    private static String currentDisplayName = "Minecraft Default";
    private static class_3259 systemPackResources = null;

    /**
     * ttfFile decides first: a non-null file picks the system font even when internalName is set.
     * Only that branch asks for a resource reload. The other two only swap the location and drop
     * the pack.
     */
    public static void applyFont(File ttfFile, String displayName, String internalName) {
        currentDisplayName = displayName;
        
        if (ttfFile == null && internalName == null) {
            // --- SCENARIO 1: Switching to VANILLA ---
            activeFontLocation = null;
            systemPackResources = null;
            ViewModelMod.LOGGER.info("[FontApplier] Reverted to Vanilla Font");
        } else if (ttfFile == null) {
            // --- SCENARIO 2: Switching to BUILT-IN (e.g., Poppins) ---
            activeFontLocation = class_2960.method_60655("dordatix", internalName);
            systemPackResources = null; 
            ViewModelMod.LOGGER.info("[FontApplier] Switched to built-in font: {}", activeFontLocation);
        } else {
            // --- SCENARIO 3: Switching to SYSTEM FONT (a TTF file) ---
            activeFontLocation = class_2960.method_60655("dordatix", "system");
            
            // Build the dynamic pack on disk
            DynamicFontPack pack = new DynamicFontPack(ttfFile, displayName);
            systemPackResources = pack.getPackResources();

            // --- RELOAD RESOURCES ---
            // We ask Minecraft to reload its assets so it sees the new font JSON
            class_310 mc = class_310.method_1551();
            if (mc != null) {
                mc.execute(() -> {
                    // Perform reload and then log when it's done
                	try {
                	    // Call method_1521() which is reloadResources
                	    mc.method_1521().thenRun(() -> ViewModelMod.LOGGER.info("[FontApplier] Applied system font: {}", displayName));
                	} catch (Exception e) {
                	    ViewModelMod.LOGGER.error("[FontApplier] Failed to reload for system font", e);
                	}
                });
            }
        }
    }

    public static class_2960 getActiveFontLocation() {
        return activeFontLocation;
    }
    
    /**
     * Resources of the generated system font pack, or null when no system font is active.
     */
    public static class_3259 getSystemPackResources() {
        return systemPackResources;
    }

    public static String getCurrentDisplayName() {
        return currentDisplayName;
    }
}
