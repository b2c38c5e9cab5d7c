package com.dordatix.client.gui;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Caches GPU-uploaded textures for library preset thumbnails.
 * Textures are identified by absolute file path.
 */
@Environment(EnvType.CLIENT)
public class LibraryTextureCache {
    /**
     * Keyed by absolute path, so different relative paths to one file share a texture. A null
     * value marks a failed load.
     */
    private static final Map<String, Entry> cache = new HashMap<>();
    /**
     * Set before each load attempt and cleared by remove, so a replaced image gets another try.
     */
    private static final Map<String, Boolean> attempted = new HashMap<>(); // prevent infinite retries
    /**
     * The counter only grows, so every upload gets a fresh id and a reloaded file never reuses an
     * old one.
     */
    private static int counter = 0;

    @Environment(EnvType.CLIENT)
    public static class Entry {
        public final class_2960 location;
        public final int width;
        public final int height;

        Entry(class_2960 location, int width, int height) {
            this.location = location;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Get or load a texture for the given image file.
     * Must be called on the render thread (uploads to GPU).
     * Returns null if loading failed.
     */
    public static Entry getOrLoad(File file) {
        if (file == null || !file.exists()) return null;
        String key = file.getAbsolutePath();

        if (cache.containsKey(key)) return cache.get(key);
        if (Boolean.TRUE.equals(attempted.get(key))) return null; // already tried and failed

        attempted.put(key, true);

        try (FileInputStream fis = new FileInputStream(file)) {
            class_1011 image = class_1011.method_4309(fis);
            int w = image.method_4307();
            int h = image.method_4323();

            class_2960 loc = class_2960.method_60655("dordatix", "lib_thumb_" + (counter++));
            class_1043 texture = new class_1043(image);
            class_310.method_1551().method_1531().method_4616(loc, texture);
            texture.method_4524(); // Upload to GPU immediately

            Entry entry = new Entry(loc, w, h);
            cache.put(key, entry);
            return entry;
        } catch (Exception e) {
            // Failed to load — mark so we don't retry every frame
            cache.put(key, null);
            return null;
        }
    }

    /**
     * Remove a cached texture (when the preset image changes).
     * Safe to call from any thread — texture release is deferred to the render thread.
     */
    public static void remove(File file) {
        if (file == null) return;
        String key = file.getAbsolutePath();
        Entry entry = cache.remove(key);
        attempted.remove(key);
        if (entry != null) {
            class_2960 loc = entry.location;
            class_310 client = class_310.method_1551();
            // The release runs later through execute. The entry has already left the map, so the
            // next getOrLoad uploads a new texture under a new id.
            client.execute(() -> client.method_1531().method_4615(loc));
        }
    }

    /**
     * Clear all cached textures.
     * Releases are deferred to the render thread for thread safety.
     */
    public static void clearAll() {
        class_310 client = class_310.method_1551();
        for (Entry entry : cache.values()) {
            if (entry != null) {
                class_2960 loc = entry.location;
                client.execute(() -> client.method_1531().method_4615(loc));
            }
        }
        // The maps are emptied at once, before the queued releases run.
        cache.clear();
        attempted.clear();
    }
}
