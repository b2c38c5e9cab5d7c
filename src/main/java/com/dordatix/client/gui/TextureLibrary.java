package com.dordatix.client.gui;

import com.dordatix.ViewModelMod;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Texture library.
 * All textures are stored in:  config/dordatix/library/
 *
 * Usage:
 *   TextureLibrary lib = TextureLibrary.getInstance();
 *   List<LibraryEntry> tiles = lib.getEntries();  // PNG files, sorted by name
 *   File added        = lib.addToLibrary(file);
 *   boolean deleted   = lib.deleteFromLibrary(filename);
 *   lib.refresh();
 */
@Environment(EnvType.CLIENT)
public class TextureLibrary {

    private static final File LIBRARY_DIR = FabricLoader.getInstance()
            .getConfigDir().resolve("dordatix/library").toFile();

    /**
     * Created on the first getInstance call, which also scans the directory. Access is not
     * synchronized.
     */
    private static TextureLibrary instance;

    /** Flat list of PNG files in the library root (sorted). */
    private final List<LibraryEntry> entries = new ArrayList<>();

    public static TextureLibrary getInstance() {
        if (instance == null) instance = new TextureLibrary();
        return instance;
    }

    private TextureLibrary() {
        refresh();
    }

    // -------------------------------------------------------------------------
    // Refresh
    // -------------------------------------------------------------------------

    public void refresh() {
        entries.clear();
        if (!LIBRARY_DIR.exists()) LIBRARY_DIR.mkdirs();

        // The extension match ignores case, so ".PNG" files are listed too.
        File[] files = LIBRARY_DIR.listFiles(
                (dir, name) -> name.toLowerCase().endsWith(".png"));
        // listFiles returns null on an I/O error. The list is then left empty.
        if (files == null) return;

        // String order is case-sensitive, so "Zebra.png" sorts before "apple.png".
        Arrays.sort(files, Comparator.comparing(File::getName));
        for (File f : files) {
            entries.add(new LibraryEntry(f));
        }
        ViewModelMod.LOGGER.info("[TextureLibrary] Refreshed: {} textures found", entries.size());
    }

    // -------------------------------------------------------------------------
    // Mutations
    // -------------------------------------------------------------------------

    /**
     * Copy a texture file into the library root.
     * If a file with the same name exists it will be overwritten.
     * @return the destination file, or null on IOException.
     */
    public File addToLibrary(File source) {
        if (!LIBRARY_DIR.exists()) LIBRARY_DIR.mkdirs();
        File dest = new File(LIBRARY_DIR, source.getName());
        try {
            // If the source is already this library file, the copy is skipped, but the list and
            // cache are still refreshed.
            if (!source.toPath().toAbsolutePath().equals(dest.toPath().toAbsolutePath())) {
                Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            refresh();
            // A same-named file may have been replaced, so cached textures are dropped.
            LibraryTextureCache.clearAll();
            return dest;
        } catch (IOException e) {
            ViewModelMod.LOGGER.error("[TextureLibrary] Failed to add texture: {}", source.getName(), e);
            return null;
        }
    }

    /**
     * Delete a texture from the library root by filename.
     * @return true if the file was deleted.
     */
    public boolean deleteFromLibrary(String filename) {
        File f = new File(LIBRARY_DIR, filename);
        // Returns false when the file is missing or the delete fails. The list is rebuilt only on
        // success.
        boolean deleted = f.exists() && f.delete();
        if (deleted) refresh();
        return deleted;
    }

    // -------------------------------------------------------------------------
    // Accessors
    // -------------------------------------------------------------------------

    public List<LibraryEntry> getEntries() {
        // A read-only view of the live list. Its contents change after the next refresh.
        return Collections.unmodifiableList(entries);
    }

    public File getLibraryDir() {
        return LIBRARY_DIR;
    }

    // -------------------------------------------------------------------------
    // LibraryEntry — represents one PNG file in the library
    // -------------------------------------------------------------------------

    @Environment(EnvType.CLIENT)
    public static class LibraryEntry {
        public final File file;
        public final String displayName; // filename without extension

        LibraryEntry(File file) {
            this.file = file;
            String name = file.getName();
            // Only a lowercase ".png" is stripped, so "Stone.PNG" keeps its full name.
            this.displayName = name.endsWith(".png")
                    ? name.substring(0, name.length() - 4) : name;
        }
    }
}
