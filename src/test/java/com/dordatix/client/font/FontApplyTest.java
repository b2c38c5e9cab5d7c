/*
 * Drives the Font Manager with synthetic clicks and key presses on a booted client, then checks
 * the saved config, the font a new frame draws "Back" with, and the loaded resource packs. open()
 * reaches the manager from any screen. search() types into the search bar and picks the first row,
 * and searchAndApply() adds the Apply click. Each test ends by applying "Minecraft Default", so no
 * test starts with a font left over from another.
 */
package com.dordatix.client.font;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.FontManagerScreen;
import com.dordatix.client.gui.ViewModelScreen;
import com.dordatix.test.CleanGame;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * The Font Manager lists, searches and applies fonts; FontMixin redirects the default
 * font and PackRepositoryMixin adds the pack built for a system TTF (the font restored at start:
 * StartTest). The system fonts are FontManagerTest's files in the folder "C:\Windows\Fonts".
 */
@ExtendWith(CleanGame.class)
class FontApplyTest {
    static final File DIR = new File("C:\\Windows\\Fonts");
    // Panel at (257, 120): search bar at y 150, rows of 22 px from y 174, Apply at (479, 288).
    static final int ROW_X = 300, FIRST_ROW_Y = 185, APPLY_X = 530, APPLY_Y = 298;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    @BeforeAll
    static void fontFolder() throws Exception {
        // An assumption failure here skips every test in the class instead of failing it.
        assumeTrue(File.separatorChar == '/'); // never touch a real font folder
        FontManagerTest.fonts();
    }

    @AfterAll
    static void cleanUp() {
        FontManagerTest.cleanUp();
    }

    @AfterEach
    void restore() {
        FontApplier.applyFont(null, "Minecraft Default", null);
    }

    void click(double x, double y) {
        // One method_1600 call with the position, then two method_1601 calls that differ only in
        // the third argument, 1 then 0; MenuTest splits this pair around a move to drag.
        client.field_1729.method_1600(1, x, y);
        client.field_1729.method_1601(1, 0, 1, 0);
        client.field_1729.method_1601(1, 0, 0, 0);
    }

    /** Opens the Font Manager from the menu: Visual tab, seventh row. */
    void open() {
        client.method_1507(null);
        Main.pressKey(config.openGuiKey);
        Main.tick();
        // The seventh row: 60 + 42 + 6 × 28 + 10 = 280, the same value MenuTest.rowY(6) gives.
        click(ROW_X, 60 + 42 + 6 * 28 + 10);
        assertInstanceOf(FontManagerScreen.class, client.field_1755);
    }

    /** Searches and selects the first match. */
    void search(String search) {
        // y 158 falls inside the search bar, which starts at y 150, so the characters typed next
        // reach it.
        click(ROW_X, 158);
        for (char c : search.toCharArray()) client.field_1774.method_1457(1, c, 0);
        // FIRST_ROW_Y, 185, is the middle of the first 22 px row, which runs from 174 to 196.
        click(ROW_X, FIRST_ROW_Y);
    }

    void searchAndApply(String search) {
        search(search);
        click(APPLY_X, APPLY_Y);
    }

    /** The font a new frame draws the given text of the screen with. */
    class_2960 drawnFont(String text) {
        class_332 frame = Main.renderFrame(0, 0);
        // Takes the first text that matches and relies on drawnFonts holding one entry per
        // drawnTexts entry.
        return frame.drawnFonts.get(frame.drawnTexts.indexOf(text));
    }

    @Test
    void builtInFontIsListedFoundAndAppliedToTheDefaultFont() throws Exception {
        open();
        List<String> texts = Main.renderFrame(0, 0).drawnTexts;
        assertTrue(texts.containsAll(List.of("Minecraft Default", "Inter", "Poppins", "Bebas Neue")), texts.toString());

        searchAndApply("pop");
        assertFalse(Main.renderFrame(0, 0).drawnTexts.contains("Inter"));
        assertEquals("Poppins", ViewModelConfig.load().selectedFontDisplayName);
        assertEquals(class_2960.method_60655("dordatix", "poppins"), drawnFont("Back"));
        // The selection follows Poppins while the search changes, and is gone once the search leaves it out.
        click(ROW_X, 158);
        // Three presses of key 259 change the search while Poppins stays selected, so Apply saves
        // Poppins again.
        for (int i = 0; i < 3; i++) Main.pressKey(259);
        click(APPLY_X, APPLY_Y);
        assertEquals("Poppins", ViewModelConfig.load().selectedFontDisplayName);
        click(ROW_X, 158);
        client.field_1774.method_1457(1, 'a', 0);
        click(APPLY_X, APPLY_Y);
        assertEquals("Poppins", ViewModelConfig.load().selectedFontDisplayName);
        click(427, 342); // Back
        assertInstanceOf(ViewModelScreen.class, client.field_1755);
    }

    @Test
    void systemFontIsBuiltIntoAPackThatTheReloadLoadsLastAndVanillaDropsIt() throws Exception {
        open();
        searchAndApply("zeta");
        // Zeta.ttf is one of FontManagerTest's empty files, so the test checks only the pack files
        // and the JSON's reference, not any font data.
        File zeta = new File(DIR, "Zeta.ttf");
        assertEquals(zeta.getAbsolutePath(), ViewModelConfig.load().selectedFontPath);
        File packDir = new File(client.field_1697, "config/dordatix/system_font_pack");
        assertTrue(new File(packDir, "assets/dordatix/font/system.ttf").isFile());
        assertTrue(Files.readString(new File(packDir, "assets/dordatix/font/system.json").toPath()).contains("dordatix:system.ttf"));
        // The system-font pack must be the last entry of loadedResourcePacks, which means it is
        // loaded after all the others.
        assertEquals("dordatix_system_font", client.loadedResourcePacks.get(client.loadedResourcePacks.size() - 1).method_56926().id());
        assertEquals(class_2960.method_60655("dordatix", "system"), drawnFont("Back"));
        open();
        search("pop"); // selected, not applied: the preview keeps its own font
        // The preview draws its sample in the selected Poppins even though the system font is
        // still the applied one.
        assertEquals(class_2960.method_60655("dordatix", "poppins"), drawnFont("ABCDEFGHIJKLM"));

        open();
        searchAndApply("minecraft");
        assertEquals(class_2583.field_24359, drawnFont("Back"));
        // Applying the default also takes the pack out of the repository's list.
        assertTrue(client.method_1520().method_29211().stream().noneMatch(p -> p.method_56926().id().equals("dordatix_system_font")));
    }
}
