/*
 * Drives the Item Texture Customizer end to end: textures arrive by file drop, from the library
 * folder or from the pixel editor, and are copied into a resource pack in the game folder that is
 * placed last in the client's pack lists. Each test starts with an empty library and no saved pink
 * preset. Results on disk are checked by comparing bytes or reading single pixels, and exports by
 * the last file passed to the platform opener. The Color Changer tests also check that adjustments
 * persist as presets and that Escape releases the preview texture.
 */
package com.dordatix.client.texture;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.ChangeItemScreen;
import com.dordatix.client.gui.CurveAdjustScreen;
import com.dordatix.client.gui.PixelEditorScreen;
import com.dordatix.client.gui.TextureAdjustmentPreset;
import com.dordatix.client.gui.TextureLibrary;
import com.dordatix.client.gui.ViewModelScreen;
import com.dordatix.test.CleanGame;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collection;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The Item Texture Customizer (ChangeItemScreen) with its library, the Color
 * Changer and the pixel editor, driven with the mouse and keyboard. The file dialog is the real
 * native one, so files come in by drag and drop and through the library folder.
 */
@ExtendWith(CleanGame.class)
class ItemTextureTest {
    // ChangeItemScreen's 420 × 330 panel sits at (217, 75) in the 854 × 480 window.
    static final int SEARCH_X = 240, SEARCH_Y = 95, FIRST_ROW_Y = 120, LIB_TAB_X = 570, TAB_Y = 94;
    static final int CELL_X = 434, CELL_Y = 149, COLOR_CHANGER_X = 570, COLOR_CHANGER_Y = 350, APPLY_Y = 375;
    final class_310 client = Main.boot();
    final File gameDir = client.field_1697;
    final File pack = new File(gameDir, "resourcepacks/dordatix_custom");
    final File library = TextureLibrary.getInstance().getLibraryDir();

    @BeforeEach
    void emptyLibrary() {
        File[] files = library.listFiles();
        // listFiles gives null when the folder is missing, so a fresh game folder is simply
        // skipped.
        if (files != null) for (File f : files) f.delete();
        new File(gameDir, "config/dordatix/presets/pink.json").delete(); // the Color Changer's saved preset
        // Refreshed so the library's entry list matches the now empty folder.
        TextureLibrary.getInstance().refresh();
    }

    void click(double x, double y, int button) {
        client.field_1729.method_1600(1, x, y);
        // Press and release come back to back at one point; the library test passes button 1 to
        // open an entry's context menu.
        client.field_1729.method_1601(1, button, 1, 0);
        client.field_1729.method_1601(1, button, 0, 0);
    }

    void click(double x, double y) {
        click(x, y, 0);
    }

    void drag(double fromX, double fromY, double toX, double toY) {
        client.field_1729.method_1600(1, fromX, fromY);
        client.field_1729.method_1601(1, 0, 1, 0);
        client.field_1729.method_1600(1, toX, toY);
        // Only two cursor positions with no frame drawn between, so a control sees the press at
        // the start and the release at the end.
        client.field_1729.method_1601(1, 0, 0, 0);
    }

    void type(String text) {
        for (char c : text.toCharArray()) client.field_1774.method_1457(1, c, 0);
    }

    void key(int key, int mods) {
        // Sends a press then a release with the given modifier bits; the tests pass 2 for Ctrl.
        client.field_1774.method_1466(1, key, 0, 1, mods);
        client.field_1774.method_1466(1, key, 0, 0, mods);
    }

    /** Opens the Item Texture Customizer from the menu's Visual tab (second row). */
    void openCustomizer() {
        client.method_1507(null);
        Main.pressKey(ViewModelConfig.getInstance().openGuiKey);
        Main.tick();
        // 60 + 42 + 28 + 10 = 140, the same y as 112 + 28 for row 1 in the settings tests; no tab
        // is clicked first.
        click(300, 60 + 42 + 28 + 10);
        assertInstanceOf(ChangeItemScreen.class, client.field_1755);
    }

    void chooseItem(String search) {
        click(SEARCH_X, SEARCH_Y);
        type(search);
        // Picks the first search result, 30 px into the row.
        click(SEARCH_X + 30, FIRST_ROW_Y);
    }

    static File png(File dir, String name, int w, int h, int argb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        // Every pixel gets the same colour, so any single pixel read later stands for the whole
        // image.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, argb);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    static int pixel(File file, int x, int y) throws Exception {
        return ImageIO.read(file).getRGB(x, y);
    }

    File packTexture(String item) {
        return new File(pack, "assets/minecraft/textures/item/" + item + ".png");
    }

    static <T> T last(Collection<T> list) {
        // Copied to a list to reach the last element by index; on an empty collection get(−1)
        // throws and the test fails.
        return List.copyOf(list).get(list.size() - 1);
    }

    @Test
    void droppedPngGoesIntoTheTopResourcePackAndResetToDefaultRemovesIt() throws Exception {
        File dropped = png(new File(gameDir, "downloads"), "green_sword.png", 16, 16, 0xFF00FF00);
        File model = new File(pack, "assets/minecraft/models/item/diamond_sword.json");
        openCustomizer();
        // With no item chosen, the dropped path is ignored and the library stays empty.
        client.field_1755.method_29638(List.of(dropped.toPath())); // no item chosen yet: ignored
        assertTrue(TextureLibrary.getInstance().getEntries().isEmpty());

        chooseItem("diamond_sw");
        client.field_1755.method_29638(List.of(dropped.toPath()));
        assertNull(client.field_1755, "the screen closes for the reload");
        // The pack texture is a byte-for-byte copy of the dropped file.
        assertArrayEquals(Files.readAllBytes(dropped.toPath()), Files.readAllBytes(packTexture("diamond_sword").toPath()));
        assertTrue(Files.readString(model.toPath()).contains("\"layer0\": \"minecraft:item/diamond_sword\""));
        // The pack is last in each list checked here, including options.txt; the test name calls
        // this the top pack.
        assertEquals("file/dordatix_custom", last(client.method_1520().method_29210()));
        assertEquals("file/dordatix_custom", last(client.field_1690.field_1887));
        assertTrue(Files.readString(new File(gameDir, "options.txt").toPath()).contains("\"file/dordatix_custom\"]"));
        assertEquals("file/dordatix_custom", last(client.loadedResourcePacks).method_56926().id());
        assertEquals("green_sword", TextureLibrary.getInstance().getEntries().get(0).displayName);

        openCustomizer();
        chooseItem("diamond_sw");
        // Reset removes both the texture and the model written for the item and closes the screen.
        click(500, 305); // Reset to Default
        assertFalse(packTexture("diamond_sword").exists());
        assertFalse(model.exists());
        assertNull(client.field_1755);
    }

    @Test
    void libraryEntryIsSelectedAppliedAndDeletedFromItsContextMenu() throws Exception {
        File entry = TextureLibrary.getInstance().addToLibrary(png(new File(gameDir, "downloads"), "blue_stick.png", 16, 16, 0xFF3366FF));
        // Removes any earlier stick texture, so the existence check below shows that Apply with
        // nothing chosen wrote nothing.
        packTexture("stick").delete();
        openCustomizer();
        click(LIB_TAB_X, TAB_Y);
        click(COLOR_CHANGER_X, APPLY_Y); // Apply with nothing chosen does nothing
        assertFalse(packTexture("stick").exists());

        chooseItem("stick");
        click(CELL_X, CELL_Y);
        click(COLOR_CHANGER_X, APPLY_Y);
        // Equal bytes show Apply copies the library file unchanged.
        assertArrayEquals(Files.readAllBytes(entry.toPath()), Files.readAllBytes(packTexture("stick").toPath()));

        openCustomizer();
        click(LIB_TAB_X, TAB_Y);
        assertTrue(Main.renderFrame(0, 0).drawnTexts.contains("Color Changer"));
        // Button 1 opens the cell's context menu; the next click, 40 right and 26 down, hits its
        // second entry.
        click(CELL_X, CELL_Y, 1);
        click(CELL_X + 40, CELL_Y + 26); // the menu's second entry, Delete
        assertFalse(entry.exists());
        assertTrue(TextureLibrary.getInstance().getEntries().isEmpty());
        // Once the only entry is deleted, the library tab shows its empty message.
        assertTrue(Main.renderFrame(0, 0).drawnTexts.contains("No saved textures yet."));
        Main.pressKey(256);
        assertInstanceOf(ViewModelScreen.class, client.field_1755, "Esc returns to the menu");
    }

    /** Opens the Color Changer on the only library entry; its panel is at (147, 60). */
    void openColorChanger(File entry) {
        TextureLibrary.getInstance().addToLibrary(entry);
        openCustomizer();
        click(LIB_TAB_X, TAB_Y);
        click(CELL_X, CELL_Y);
        click(COLOR_CHANGER_X, COLOR_CHANGER_Y);
        assertInstanceOf(CurveAdjustScreen.class, client.field_1755);
    }

    @Test
    void colorChangerExportsAndSavesTheAdjustedCopyWithItsPresetMark() throws Exception {
        openColorChanger(png(new File(gameDir, "downloads"), "pink.png", 4, 4, 0xFFFF8080));
        click(569, 110); // brightness track at 62.6 %: +0.25
        click(350, 400); // Export
        File exported = last(class_156.method_668().opened);
        assertEquals(new File(gameDir, "uom_exports"), exported.getParentFile());
        // Green and blue go from 0x80 = 128 to about 128 + 0.25 × 255 ≈ 192 = 0xC0, while red
        // stays at 0xFF.
        assertEquals(0xFFFFC0C0, pixel(exported, 1, 1), "pink stays pink, not white"); // red clamped before the HSL step

        click(270, 400); // Save
        assertInstanceOf(ChangeItemScreen.class, client.field_1755);
        File adjusted = new File(library, "pink_adjusted.png");
        // The saved copy carries the same adjustment: green at (2, 3) is 0xC0 within 1.
        assertEquals(0xC0, pixel(adjusted, 2, 3) >> 8 & 0xFF, 1);
        assertEquals(0.25f, TextureAdjustmentPreset.load("pink").brightness, 0.01f);
        assertTrue(Main.renderFrame(0, 0).drawnTexts.contains("§b+"), "the library marks the adjusted texture");

        click(CELL_X, CELL_Y); // pink again: the Color Changer starts from its saved settings
        click(COLOR_CHANGER_X, COLOR_CHANGER_Y);
        drag(569, 139, 600, 139); // contrast: the press jumps to +25 %, 31 px right adds 20 %
        click(270, 400);
        assertEquals(0.25f, TextureAdjustmentPreset.load("pink").brightness, 0.01f);
        // 0.25 + 0.20 = 0.45, and brightness is still the 0.25 from the first Save, because the
        // screen reopened from the saved preset.
        assertEquals(0.45f, TextureAdjustmentPreset.load("pink").contrast, 0.01f);
    }

    @Test
    void redCurveRaisesRedOnlyAndCtrlRResetsIt() throws Exception {
        openColorChanger(png(new File(gameDir, "downloads"), "rgb.png", 2, 2, 0xFF804020));
        click(350, 400); // Export as it is
        // The source is one colour, so pixel (0, 0) stands for all four.
        int plain = pixel(last(class_156.method_668().opened), 0, 0);
        click(230, 300); // R tab
        drag(260, 189, 260, 110); // the curve's middle point up to 0.9
        click(350, 400);
        int raised = pixel(last(class_156.method_668().opened), 0, 0);
        // Red starts at 0x80; lifting the curve's middle to 0.9 must push it above 0xC0.
        assertTrue((raised >> 16 & 0xFF) > 0xC0, Integer.toHexString(raised));
        // The low 16 bits are green and blue, which the red curve must leave exactly as in the
        // plain export.
        assertEquals(plain & 0xFFFF, raised & 0xFFFF, Integer.toHexString(raised));

        key(82, 2); // Ctrl+R
        click(350, 400);
        // After Ctrl+R the export matches the unadjusted pixel again.
        assertEquals(plain, pixel(last(class_156.method_668().opened), 0, 0));

        // previewLoc is private, so reflection reads the identifier the screen registered its
        // preview under.
        Field previewLoc = CurveAdjustScreen.class.getDeclaredField("previewLoc");
        previewLoc.setAccessible(true);
        class_2960 preview = (class_2960) previewLoc.get(client.field_1755);
        // The identifier resolves to a texture while the Color Changer is open; the check after
        // Escape shows it is gone.
        assertNotNull(client.method_1531().method_4619(preview));
        key(256, 0); // Escape closes the Color Changer, releasing its preview texture
        assertInstanceOf(ChangeItemScreen.class, client.field_1755);
        assertNull(client.method_1531().method_4619(preview));
    }

    @Test
    void pixelEditorPaintsUndoesAndSavesToTheLibraryAndTheChosenItem() throws Exception {
        // Deleting any earlier apple texture makes the final byte comparison reflect this run's
        // save.
        packTexture("apple").delete();
        openCustomizer();
        chooseItem("apple");
        click(LIB_TAB_X, TAB_Y);
        click(300, 375); // Draw Pixel Art
        assertInstanceOf(PixelEditorScreen.class, client.field_1755);
        // 16 × 16 canvas of 16 px cells at (207, 115); hex box at (528, 275); Save at (507, 360)
        click(210, 118);
        click(226, 118);
        // Undoing cell (1, 0) is why that pixel later reads 0, fully transparent.
        key(90, 2); // Ctrl+Z takes back the second cell
        click(540, 280);
        // Six backspaces clear the hex box before the new colour is typed.
        for (int i = 0; i < 6; i++) key(259, 0);
        type("00ff00");
        click(242, 118);
        click(540, 370);

        assertInstanceOf(ChangeItemScreen.class, client.field_1755);
        File saved = TextureLibrary.getInstance().getEntries().get(0).file;
        assertTrue(saved.getName().startsWith("custom_pixelart_"));
        assertEquals(0xFFFF0000, pixel(saved, 0, 0));
        assertEquals(0, pixel(saved, 1, 0));
        assertEquals(0xFF00FF00, pixel(saved, 2, 0));
        // The apple was chosen before the editor opened, so Save writes the same bytes into the
        // pack.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(packTexture("apple").toPath()));
    }
}
