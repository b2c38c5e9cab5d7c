package com.dordatix.client.font;

import com.dordatix.ViewModelMod;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_5352;
import net.minecraft.class_9224;

/**
 * Builds a resource pack on disk that provides the "dordatix:system" font,
 * backed by the user's chosen TTF file.
 */
@Environment(EnvType.CLIENT)
public class DynamicFontPack {

    // Font definition written to assets/dordatix/font/system.json; falls back to the default font
    private static final String SYSTEM_FONT_JSON = 
        "{ \"providers\": [ " +
        "{ \"type\": \"ttf\", \"file\": \"dordatix:system.ttf\", \"shift\": [0, 0], \"size\": 11.0, \"oversample\": 4.0 }, " +
        "{ \"type\": \"reference\", \"id\": \"minecraft:include/default\" } " +
        "] }";

    private static final File PACK_DIR = FabricLoader.getInstance().getConfigDir()
        .resolve("dordatix/system_font_pack").toFile();

    private final class_3259 inner;

    /**
     * The files must be on disk before the pack object is pointed at PACK_DIR. If building fails,
     * the pack is still created over whatever the directory then holds.
     */
    public DynamicFontPack(File ttfFile, String fontDisplayName) {
        buildPackOnDisk(ttfFile);

        // Pack location info: id, title, built-in source, no known pack
        class_9224 info = new class_9224(
            "dordatix_system_font",
            class_2561.method_43470("DordaTix System Font: " + fontDisplayName),
            class_5352.field_25348, // BUILT_IN source
            Optional.empty()
        );

        // Point the folder-based pack at the generated directory.
        this.inner = new class_3259(info, PACK_DIR.toPath());
    }

    private void buildPackOnDisk(File ttfFile) {
        try {
            // The pack lives in the config directory
            Path root = PACK_DIR.toPath();
            // A ttf provider's "file" is looked up under the namespace's font/ folder, so
            // "dordatix:system.ttf" needs system.ttf next to system.json here.
            Path fontJsonDir = root.resolve("assets/dordatix/font");

            // clean up any previous runs
            if (PACK_DIR.exists()) {
                deleteRecursive(PACK_DIR);
            }

            Files.createDirectories(fontJsonDir);

            // 1. Write pack.mcmeta (pack_format 18)
            String mcmeta = "{\"pack\":{\"pack_format\":18,\"description\":\"DordaTix System Font Override\"}}";
            Files.writeString(root.resolve("pack.mcmeta"), mcmeta, StandardCharsets.UTF_8);

            // 2. Write the font definition (assets/dordatix/font/system.json)
            Files.writeString(fontJsonDir.resolve("system.json"), SYSTEM_FONT_JSON, StandardCharsets.UTF_8);

            // 3. Copy the TTF file
            Files.copy(ttfFile.toPath(), fontJsonDir.resolve("system.ttf"), StandardCopyOption.REPLACE_EXISTING);

            ViewModelMod.LOGGER.info("[DynamicFontPack] Built system font pack at {}", PACK_DIR);
        } catch (IOException e) {
            ViewModelMod.LOGGER.error("[DynamicFontPack] Failed to build system font pack", e);
        }
    }

    public class_3259 getPackResources() {
        return inner;
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. The return value is
     * ignored, and listFiles gives null on an I/O error, in which case only the delete is tried.
     */
    private static void deleteRecursive(File dir) throws IOException {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File c : children) deleteRecursive(c);
            }
        }
        dir.delete();
    }
}
