package com.dordatix.client.gui;

import com.dordatix.ViewModelMod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_7923;

import org.lwjgl.opengl.GL11;

/**
 * Manages custom item textures by writing PNG files directly into a
 * resource pack ({@code resourcepacks/dordatix_custom/} in the game directory).
 *
 * <p>Each custom texture is saved as a real PNG in the resource pack.
 * A standard {@code item/generated} model JSON references it.
 *
 * <p>Apply flow with reload ({@link #applyTextureWithReload}):
 * <ol>
 *   <li>Copy PNG into the pack</li>
 *   <li>Write item model JSON ({@code item/generated} + texture ref)</li>
 *   <li>Move the pack to the highest priority</li>
 *   <li>Schedule a resource reload</li>
 * </ol>
 *
 * <p>Apply flow without reload ({@link #updateAtlasPixels}):
 * <ol>
 *   <li>Find the item's sprite on its atlas</li>
 *   <li>Overwrite that sprite's pixels</li>
 *   <li>Copy PNG into the pack (for future reloads)</li>
 * </ol>
 */
@Environment(EnvType.CLIENT)
public class CustomTextureManager {

    /**
     * The pack is looked up by this id, so it must stay "file/" plus the folder name used below.
     * If the id is missing from the repository's list, ensurePackEnabled does nothing.
     */
    private static final String PACK_FOLDER = "dordatix_custom";
    public static final String PACK_OPTION_ID = "file/" + PACK_FOLDER;

    /**
     * This stays null until initializePack runs. Methods that build pack paths call initializePack
     * first when it is null.
     */
    private static File packRoot = null;

    // ── Pack lifecycle ───────────────────────────────────────────────

    /** Create the pack folder and {@code pack.mcmeta}. Does NOT enable the pack. */
    public static void initializePack() {
        class_310 mc = class_310.method_1551();
        packRoot = new File(mc.field_1697, "resourcepacks/" + PACK_FOLDER);
        packRoot.mkdirs();

        File mcmeta = new File(packRoot, "pack.mcmeta");
        // An existing pack.mcmeta is never overwritten, so edits made to it by hand survive later
        // calls.
        if (!mcmeta.exists()) {
            try (FileWriter w = new FileWriter(mcmeta)) {
                w.write("{\n"
                        + "  \"pack\": {\n"
                        + "    \"pack_format\": 46,\n"
                        + "    \"description\": \"UOM Custom Textures\"\n"
                        + "  }\n"
                        + "}");
            } catch (IOException e) {
                ViewModelMod.LOGGER.error("[CTM] Failed to write pack.mcmeta", e);
            }
        }
    }

    /**
     * Ensure the pack is the <b>highest-priority</b> in the resource
     * pack stack by moving it to the very end of the enabled list.
     */
    public static void ensurePackEnabled() {
        if (packRoot == null) initializePack();

        class_310 mc = class_310.method_1551();
        class_3283 repo = mc.method_1520();
        repo.method_14445();

        // This is a copy, so the reordering below does not change the repository's own collection
        // until it is passed back.
        ArrayList<String> selected = new ArrayList<>(repo.method_29210());

        // Look up the pack by option ID
        if (repo.method_29206().contains(PACK_OPTION_ID)) {
            // Remove and then add leaves exactly one entry, at the end. For example, [a, custom,
            // b] becomes [a, b, custom], and [a, b] becomes [a, b, custom].
            selected.remove(PACK_OPTION_ID);  // deduplicate
            selected.add(PACK_OPTION_ID);     // always last = highest priority
            repo.method_14447(selected);
            // The options list is replaced with the same order and then saved, so the ordering
            // persists beyond this session.
            mc.field_1690.field_1887.clear();
            mc.field_1690.field_1887.addAll(selected);
            mc.field_1690.method_1640();

            ViewModelMod.LOGGER.info("[CTM] Ensured pack '{}' has highest priority", PACK_OPTION_ID);
        }
    }

    // ── Texture save + full pack reload ──────────────────────────────

    /**
     * Copy a processed PNG into the resource pack, write a standard
     * {@code item/generated} model JSON, enable the pack, and schedule
     * a full resource reload.
     */
    public static void applyTextureWithReload(class_1792 item, File pngFile) {
        if (packRoot == null) initializePack();
        try {
            // 1. Copy PNG into pack
            File dest = getTextureFileInPack(item);
            dest.getParentFile().mkdirs();
            Files.copy(pngFile.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);

            // 2. Write item model JSON
            File modelFile = getModelFileInPack(item);
            modelFile.getParentFile().mkdirs();
            // The texture reference must match the path from getTextureFileInPack without
            // "textures/" and ".png". For example, minecraft:stick gives layer0
            // "minecraft:item/stick" and the file assets/minecraft/textures/item/stick.png.
            class_2960 id = class_7923.field_41178.method_10221(item);
            try (FileWriter w = new FileWriter(modelFile)) {
                w.write("{\n");
                w.write("  \"parent\": \"minecraft:item/generated\",\n");
                w.write("  \"textures\": {\n");
                w.write("    \"layer0\": \"" + id.method_12836() + ":item/" + id.method_12832() + "\"\n");
                w.write("  }\n");
                w.write("}");
            }

            ViewModelMod.LOGGER.info("[CTM] Saved texture and model for {} to resource pack", id);

            // 3. Ensure our pack is at highest priority (end of the list)
            ensurePackEnabled();

            // 4. Close the current screen and schedule a full resource reload
            class_310 mc = class_310.method_1551();
            // This is queued rather than run inline. The screen is closed before the reload is
            // requested.
            mc.execute(() -> {
                mc.method_1507(null);
                mc.method_1521();
            });

        } catch (IOException e) {
            ViewModelMod.LOGGER.error("[CTM] Failed to apply texture with reload", e);
        }
    }

    // ── In-place atlas update (no reload) ────────────────────────────

    /**
     * Update the currently loaded atlas texture pixels of the item's
     * sprite in-place, then save the PNG to the resource pack.
     *
     * @param item   the item whose texture is changing
     * @param pngFile the processed PNG to apply
     */
    public static void updateAtlasPixels(class_1792 item, File pngFile) {
        // A missing or non-regular file returns silently, and nothing is copied into the pack.
        if (pngFile == null || !pngFile.isFile()) return;
        try {
            class_310 mc = class_310.method_1551();

            // 1. Build the item's model ID and get the baked model
            class_2960 itemId = class_7923.field_41178.method_10221(item);
            class_1091 modelId = new class_1091(itemId, "inventory");
            class_1087 baked = mc.method_1554().method_4742(modelId);

            // 2. Find the atlas sprite
            class_1058 sprite = baked.method_4711();
            // With no sprite this returns before step 5, so the pack copy is not updated either.
            if (sprite == null) return;

            int sw = sprite.method_45851().method_45807();
            int sh = sprite.method_45851().method_45815();

            // 3. Load PNG and scale to match sprite size
            class_1011 src;
            try (FileInputStream fis = new FileInputStream(pngFile)) {
                src = class_1011.method_4309(fis);
            }
            // scaleTo may return src itself. src is closed only when it differs, so the same image
            // is never closed twice; img is closed after the upload.
            class_1011 img = scaleTo(src, sw, sh);
            if (img != src) src.close();

            // 4. Get the atlas texture and overwrite the sprite pixels
            class_1044 atlasTex = mc.method_1531().method_4619(sprite.method_45852());
            if (atlasTex != null) {
                // The previous 2D binding is saved and restored, so whatever was bound before is
                // left as it was.
                int prev = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, atlasTex.method_4624());
                // Upload the image into the sprite's region of the bound atlas
                img.method_4301(0, sprite.method_35806(), sprite.method_35807(), false);
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, prev);
            }

            img.close();

            // 5. Save PNG into pack for future reloads
            if (packRoot == null) initializePack();
            File dest = getTextureFileInPack(item);
            dest.getParentFile().mkdirs();
            Files.copy(pngFile.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);

        } catch (Exception e) {
            ViewModelMod.LOGGER.error("[CTM] Failed to update atlas pixels", e);
        }
    }

    // ── Removal ──────────────────────────────────────────────────────

    /** Remove the custom texture and model files for a given item from the pack. */
    public static void removeTexture(class_1792 item) {
        if (packRoot == null) initializePack();
        File texFile = getTextureFileInPack(item);
        File modelFile = getModelFileInPack(item);
        boolean changed = false;
        // A reload is scheduled if either file existed, whether or not the delete succeeded.
        if (texFile.exists()) {
            texFile.delete();
            changed = true;
        }
        if (modelFile.exists()) {
            modelFile.delete();
            changed = true;
        }
        // When the item had no custom files, no screen is closed and no reload happens.
        if (changed) {
            ViewModelMod.LOGGER.info("[CTM] Removed texture from pack: {}",
                    class_7923.field_41178.method_10221(item));
            class_310 mc = class_310.method_1551();
            mc.execute(() -> {
                mc.method_1507(null);
                mc.method_1521();
            });
        }
    }

    // ── Lifecycle ────────────────────────────────────────────────────

    /** No-op. */
    public static void reloadAllCustomTextures() {
    }

    // ── Helpers ──────────────────────────────────────────────────────

    /** Return the storage file for the given item's custom texture PNG. */
    public static File getTextureFile(class_1792 item) {
        if (packRoot == null) initializePack();
        return getTextureFileInPack(item);
    }

    private static File getTextureFileInPack(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        return new File(packRoot,
                "assets/" + id.method_12836() + "/textures/item/" + id.method_12832() + ".png");
    }

    private static File getModelFileInPack(class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        return new File(packRoot,
                "assets/" + id.method_12836() + "/models/item/" + id.method_12832() + ".json");
    }

    /**
     * This is nearest-neighbour sampling with integer division. Scaling 32 to 16, dst x=5 reads
     * src x=10; scaling 16 to 32, dst x=5 reads src x=2. The largest index is (w-1)*srcW/w, which
     * is always below srcW. When the sizes already match, src itself is returned.
     */
    private static class_1011 scaleTo(class_1011 src, int w, int h) {
        if (src.method_4307() == w && src.method_4323() == h) return src;
        int srcW = src.method_4307();
        int srcH = src.method_4323();
        class_1011 dst = new class_1011(class_1011.class_1012.field_4997, w, h, false);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                dst.method_61941(x, y, src.method_61940(x * srcW / w, y * srcH / h));
        return dst;
    }
}
