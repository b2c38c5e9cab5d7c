/*
 * Drives the booted game as a player would, with mouse events at fixed screen coordinates, key
 * presses and rendered frames. It checks the results through the saved config file, the manager's
 * set of loaded sounds and the CPS counters. The manager's cache is static and shared, so each
 * test starts and ends with reset, and a user sound file is created and removed around every test.
 */
package com.dordatix.client.audio;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.ClickSoundScreen;
import com.dordatix.client.gui.ViewModelScreen;
import com.dordatix.client.util.CpsTracker;
import com.dordatix.test.CleanGame;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Click sounds and CPS: click sounds from the settings screen, a woven mouse press and the woven sound stop. */
@ExtendWith(CleanGame.class)
class ClickSoundTest {
    // Panel at ((854 - 340) / 2, (480 - 320) / 2); content from x 282, 290 px wide.
    static final int PX = 282, TOGGLE_Y = 145, SEG_Y = 200, SLIDER_Y = 253, FOLDER_Y = 272, LIST_Y = 287;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();
    final Path sounds = FabricLoader.getInstance().getConfigDir().resolve("dordatix/sounds");
    final Path pop = sounds.resolve("Pop Test.wav");

    @BeforeEach
    void fresh() throws Exception {
        // Clearing first makes loadedSounds show only what this test played.
        ClickSoundManager.reset();
        Files.createDirectories(sounds);
        // The built-in placeholder is a valid WAV, so a copy of it is a user's sound.
        try (var in = ClickSoundManager.class.getResourceAsStream("/assets/dordatix/sounds/click_sound_1.wav")) {
            Files.copy(in, pop, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @AfterEach
    void restore() throws Exception {
        Files.deleteIfExists(pop);
        Files.deleteIfExists(sounds.resolve("Broken.wav"));
        ClickSoundManager.reset();
    }

    void click(double x, double y) {
        // The pointer moves first, so the press lands on (x, y).
        client.field_1729.method_1600(1, x, y);
        press(0);
    }

    /** A mouse button pressed and released; 0 is the left button, 1 the right. */
    void press(int button) {
        client.field_1729.method_1601(1, button, 1, 0);
        client.field_1729.method_1601(1, button, 0, 0);
    }

    @Test
    void screenFromTheMenuSwitchesChoosesAndSaves() {
        Main.pressKey(config.openGuiKey);
        Main.tick();
        click(300, 168); // the Visual tab's third row, Click Sound Settings
        assertInstanceOf(ClickSoundScreen.class, client.field_1755);
        click(550, TOGGLE_Y);
        // ViewModelConfig.load reads the file back, so these asserts check what was saved and not
        // just the live instance.
        assertTrue(ViewModelConfig.load().clickSoundEnabled);
        // The toggle's own click is heard through the manager.
        assertEquals(Set.of(ClickSoundManager.BUILT_IN), ClickSoundManager.loadedSounds());
        for (String[] seg : new String[][] {{"300", "Left"}, {"400", "Both"}, {"500", "Right"}}) {
            // Three x positions across the segmented row pick Left, Both and Right in turn.
            click(Integer.parseInt(seg[0]), SEG_Y);
            assertEquals(seg[1], ViewModelConfig.load().clickSoundPlayOn);
        }
        // Volume: press on the track, drag to its middle (applied while drawing), release.
        client.field_1729.method_1600(1, PX + 10, SLIDER_Y);
        client.field_1729.method_1601(1, 0, 1, 0);
        client.field_1729.method_1600(1, PX + 145, SLIDER_Y);
        Main.renderFrame(PX + 145, SLIDER_Y);
        client.field_1729.method_1601(1, 0, 0, 0);
        // PX + 145 is halfway along the 290-px content width, so the saved volume is 50.
        assertEquals(50f, ViewModelConfig.load().clickSoundVolume, 0.01f);

        int row = ClickSoundManager.getAvailableSounds().indexOf("Pop Test");
        assertTrue(row > 0, "the folder's file is listed after the built-in");
        assertTrue(Main.renderFrame(0, 0).drawnTexts.contains("Pop Test"));
        // Rows are 26 px apart, starting 4 px below LIST_Y, and the click lands 10 px into the
        // row, so row 1 is clicked at y 327.
        click(350, LIST_Y + 4 + row * 26 + 10);
        assertEquals("Pop Test", ViewModelConfig.load().clickSoundName);
        // Choosing a sound also plays it, so it is now in the cache.
        assertTrue(ClickSoundManager.loadedSounds().contains("Pop Test"));

        click(530, FOLDER_Y);
        // The folder button hands the sounds directory to the platform opener; the last file the
        // opener recorded must be that directory.
        assertEquals(sounds.toFile().getAbsoluteFile(), last(class_156.method_668().opened).getAbsoluteFile());
        Main.pressKey(256);
        assertInstanceOf(ViewModelScreen.class, client.field_1755, "Esc returns to the menu");
    }

    static File last(List<File> files) {
        return files.get(files.size() - 1);
    }

    @Test
    void mousePressPlaysForTheChosenButtonAndAlwaysCountsCps() throws Exception {
        config.clickSoundEnabled = true;
        config.clickSoundPlayOn = "Left";
        // A right press with Left selected must leave the cache empty.
        press(1);
        assertTrue(ClickSoundManager.loadedSounds().isEmpty(), "a right press plays nothing on Left");
        press(0);
        assertEquals(Set.of(ClickSoundManager.BUILT_IN), ClickSoundManager.loadedSounds());
        Thread.sleep(1010); // these presses, and any earlier ones, leave the one-second CPS window
        press(1);
        press(0);
        assertEquals(1, CpsTracker.getLeftCps());
        // Each button counts once inside the fresh window; the right press counts even though no
        // sound plays for it.
        assertEquals(1, CpsTracker.getRightCps());
    }

    @Test
    void missingOrBrokenSoundFallsBackAndStopResets() throws Exception {
        config.clickSoundName = "Deleted Sound";
        ClickSoundManager.playClick();
        // The missing name falls back to the built-in, which gets loaded and cached under
        // BUILT_IN.
        assertEquals(Set.of(ClickSoundManager.BUILT_IN), ClickSoundManager.loadedSounds());
        Files.writeString(sounds.resolve("Broken.wav"), "not audio");
        config.clickSoundName = "Broken";
        // The file is found by name but fails to decode, so load returns null and nothing new is
        // cached.
        ClickSoundManager.playClick();
        assertFalse(ClickSoundManager.loadedSounds().contains("Broken"), "an unreadable file is logged, not kept");
        // The game stops its sound system on exit: the woven stop resets the manager.
        client.method_1483().method_4881();
        assertTrue(ClickSoundManager.loadedSounds().isEmpty());
    }
}
