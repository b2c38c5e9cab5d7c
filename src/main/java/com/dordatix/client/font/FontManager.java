/*
 * Builds the list of fonts a user can pick from, once per manager, when getInstance first
 * constructs it. Six fixed built-in entries come first in insertion order. The .ttf and .otf files
 * from C:\Windows\Fonts follow, sorted by file name, and a file is skipped when its base name
 * matches an earlier entry regardless of case. The lookup methods then search this fixed list by
 * display name or by absolute file path.
 */
package com.dordatix.client.font;

import com.dordatix.ViewModelMod;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Manages the list of available fonts: the built-in fonts followed by the
 * TTF/OTF files found in C:\Windows\Fonts.
 */
@Environment(EnvType.CLIENT)
public class FontManager {

    /**
     * Used only as a marker value in BUILTIN_FONTS; loadFonts turns it into an entry with a null
     * internalName, so it never reaches a FontEntry.
     */
    public static final String VANILLA_ID = "VANILLA";

    // Built-in fonts, in display order
    private static final Map<String, String> BUILTIN_FONTS = new LinkedHashMap<>();
    static {
        // LinkedHashMap keeps insertion order, which becomes the list order; this first entry is
        // the one findByPath returns for an empty path.
        BUILTIN_FONTS.put("Minecraft Default", VANILLA_ID);
        BUILTIN_FONTS.put("Inter",          "inter");
        BUILTIN_FONTS.put("Poppins",        "poppins");
        BUILTIN_FONTS.put("Montserrat",     "montserrat");
        BUILTIN_FONTS.put("Bebas Neue",     "bebasneue");
        BUILTIN_FONTS.put("Arial",          "arial");
    }

    @Environment(EnvType.CLIENT)
    public static class FontEntry {
        public final String displayName;
        /** Actual TTF file, or null for built-in fonts */
        public final File ttfFile;
        public final boolean isBuiltin;
        /** Non-null when this is a named built-in (Inter, Poppins, …); null for vanilla and system fonts */
        public final String internalName;

        public FontEntry(String displayName, File ttfFile, boolean isBuiltin, String internalName) {
            this.displayName  = displayName;
            this.ttfFile      = ttfFile;
            this.isBuiltin    = isBuiltin;
            this.internalName = internalName;
        }

        /**
         * Vanilla is the only built-in without an internalName; system fonts also have a null
         * internalName but fail the isBuiltin check.
         */
        public boolean isVanilla() { return isBuiltin && internalName == null; }
    }

    private static FontManager instance;

    /**
     * The folder is scanned only in the constructor, so fonts added to it after the first call are
     * not listed.
     */
    public static FontManager getInstance() {
        if (instance == null) instance = new FontManager();
        return instance;
    }

    private final List<FontEntry> availableFonts = new ArrayList<>();

    private FontManager() {
        loadFonts();
    }

    private void loadFonts() {
        availableFonts.clear();

        // 1. Built-in fonts first, in map order
        for (Map.Entry<String, String> entry : BUILTIN_FONTS.entrySet()) {
            String displayName  = entry.getKey();
            String internalName = entry.getValue();
            if (VANILLA_ID.equals(internalName)) {
                // Vanilla = no file, no internalName override
                availableFonts.add(new FontEntry(displayName, null, true, null));
            } else {
                availableFonts.add(new FontEntry(displayName, null, true, internalName));
            }
        }

        // 2. System fonts from C:\Windows\Fonts — sorted by filename
        File systemFontsDir = new File("C:\\Windows\\Fonts");
        if (systemFontsDir.exists() && systemFontsDir.isDirectory()) {
            File[] files = systemFontsDir.listFiles(
                (dir, name) -> name.toLowerCase().endsWith(".ttf") ||
                               name.toLowerCase().endsWith(".otf"));
            // listFiles returns null when the directory cannot be read, and then only the
            // built-ins are listed.
            if (files != null) {
                // The comparison is on the exact file name, so it is case-sensitive and names
                // starting with an uppercase letter sort before lowercase ones.
                Arrays.sort(files, Comparator.comparing(File::getName));
                for (File f : files) {
                    String name = f.getName();
                    // The filter guarantees a .ttf or .otf suffix, so a dot is always found; for
                    // example, arial.ttf gives arial.
                    String display = name.substring(0, name.lastIndexOf('.'));
                    // Skip if a font already exists with the same name
                    boolean dup = availableFonts.stream()
                        .anyMatch(e -> e.displayName.equalsIgnoreCase(display));
                    // The check runs against everything added so far: arial.ttf is dropped because
                    // it matches the built-in Arial, and a later .otf with the same base name as
                    // an earlier .ttf is dropped too.
                    if (!dup) {
                        availableFonts.add(new FontEntry(display, f, false, null));
                    }
                }
            }
        }

        ViewModelMod.LOGGER.info("[FontManager] Loaded {} fonts ({} built-in)",
            availableFonts.size(), BUILTIN_FONTS.size());
    }

    /**
     * Exact, case-sensitive match; display names are unique because loadFonts drops duplicates.
     */
    public Optional<FontEntry> findByDisplayName(String name) {
        return availableFonts.stream().filter(f -> f.displayName.equals(name)).findFirst();
    }

    /**
     * A null or empty path gives the vanilla entry. Any other path can match only system fonts,
     * because built-ins have no file, and it must equal the file's absolute path exactly.
     */
    public Optional<FontEntry> findByPath(String path) {
        if (path == null || path.isEmpty()) {
            return availableFonts.stream().filter(FontEntry::isVanilla).findFirst();
        }
        return availableFonts.stream()
            .filter(f -> f.ttfFile != null && f.ttfFile.getAbsolutePath().equals(path))
            .findFirst();
    }

    /**
     * Read-only view, so callers cannot add or remove entries.
     */
    public List<FontEntry> getAvailableFonts() { return Collections.unmodifiableList(availableFonts); }
}
