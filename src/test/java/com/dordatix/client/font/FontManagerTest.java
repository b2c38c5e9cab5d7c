/*
 * On '/' systems, builds a fake font folder and checks the list that the single FontManager
 * instance scans from it. Built-ins come first, then the folder fonts, sorted and without
 * duplicate names. The test also checks the case-sensitive lookup by display name.
 */
package com.dordatix.client.font;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The font list. On Linux the code's "C:\Windows\Fonts" is a folder of that name in
 * the working directory (the game dir), filled here (and by FontApplyTest through fonts()) before
 * the one scan in getInstance().
 */
class FontManagerTest {
    private static final File DIR = new File("C:\\Windows\\Fonts");
    private static final boolean FAKE_DIR = File.separatorChar == '/';
    /**
     * readme.txt is missing from the expected list while Mono.TTF is kept, so only font extensions
     * count, whatever their case.
     */
    private static final String[] FILES = {"Zeta.ttf", "Alpha.otf", "alpha.ttf", "arial.ttf", "Mono.TTF", "readme.txt"};

    @BeforeAll
    static void fonts() throws Exception {
        if (!FAKE_DIR) return; // never write into a real Windows font folder
        DIR.mkdirs();
        // Deletes leftovers from earlier runs so that only FILES is scanned.
        for (File old : DIR.listFiles()) old.delete();
        for (String name : FILES) new File(DIR, name).createNewFile(); // names only, never parsed
    }

    @AfterAll
    static void cleanUp() {
        // Deletes only the names it created and leaves the folder in place.
        if (FAKE_DIR) for (String name : FILES) new File(DIR, name).delete();
    }

    private static List<String> names() {
        // Keeps the list order, which the test compares exactly.
        return FontManager.getInstance().getAvailableFonts().stream().map(f -> f.displayName).toList();
    }

    @Test
    void builtInsComeFirstThenFolderFontsSortedWithoutDuplicates() {
        assumeTrue(FAKE_DIR);
        // alpha.ttf repeats Alpha (.otf sorts first), arial.ttf repeats the built-in Arial.
        assertEquals(List.of("Minecraft Default", "Inter", "Poppins", "Montserrat", "Bebas Neue", "Arial",
            "Alpha", "Mono", "Zeta"), names());
        // The start restores the saved font by this case-sensitive lookup.
        FontManager fm = FontManager.getInstance();
        assertEquals("Alpha.otf", fm.findByDisplayName("Alpha").orElseThrow().ttfFile.getName());
        assertTrue(fm.findByDisplayName("alpha").isEmpty());
    }
}
