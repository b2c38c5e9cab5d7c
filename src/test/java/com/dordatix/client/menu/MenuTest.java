/*
 * Drives the menu the way a player would: the open key plus a tick, mouse moves, presses and
 * releases, the wheel and key presses. It then reads the saved config back through
 * ViewModelConfig.load(). Positions come from the fixed 420×360 panel centred in an 854×480
 * window. rowY gives the centre of a row, and the tabs sit along y 80. Eased animations need
 * settle() before the test clicks anything that a side panel or a scroll moves.
 */
package com.dordatix.client.menu;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.ViewModelScreen;
import com.dordatix.client.util.Lang;
import com.dordatix.test.CleanGame;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The menu, driven through the key binding, the mouse and the keyboard as a player does. */
@ExtendWith(CleanGame.class)
class MenuTest {
    // Panel at ((854 - 420) / 2, (480 - 360) / 2); rows start 42 px below its top, 28 px apart.
    static final int X = 217, Y = 60, ROW_X = 300;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    @BeforeEach
    void openMenu() {
        // Every test starts with the menu open, after this press and one tick.
        Main.pressKey(config.openGuiKey);
        Main.tick();
    }

    void click(double x, double y) {
        client.field_1729.method_1600(1, x, y);
        client.field_1729.method_1601(1, 0, 1, 0);
        client.field_1729.method_1601(1, 0, 0, 0);
    }

    static int rowY(int index) {
        // Row centres: rowY(0) = 112, rowY(4) = 224, rowY(10) = 392.
        return Y + 42 + index * 28 + 10;
    }

    /** Renders frames over a little time so the menu's eased animations settle. */
    void settle() throws InterruptedException {
        settle(0, 0);
    }

    /** The same with the pointer at (mouseX, mouseY); returns the last frame's image. */
    BufferedImage settle(int mouseX, int mouseY) throws InterruptedException {
        // Twelve frames 40 ms apart give the animations about half a second before the last frame
        // is taken.
        for (int i = 0; i < 12; i++) {
            Main.renderFrame(mouseX, mouseY);
            Thread.sleep(40);
        }
        return Main.renderFrame(mouseX, mouseY).getImage();
    }

    static ViewModelConfig saved() {
        return ViewModelConfig.load();
    }

    @Test
    void openMenuKeyOpensTheMenuAndTabsSwitchTheRows() {
        assertInstanceOf(ViewModelScreen.class, client.field_1755);
        assertTrue(Main.renderFrame(0, 0).drawnTexts.contains("Disable Firework Particles"));
        click(460, 80); // the HUD tab
        assertTrue(Main.renderFrame(0, 0).drawnTexts.contains("Show FPS"));
    }

    @Test
    void draggingTheHeaderMovesThePanelAndSavesOnRelease() {
        client.field_1729.method_1600(1, X + 100, Y + 10);
        client.field_1729.method_1601(1, 0, 1, 0);
        client.field_1729.method_1600(1, X + 150, Y + 40);
        // While the button is held, the live config already has the new x of 267, but the saved
        // file still holds -1 until release.
        assertEquals(X + 50, config.guiX);
        assertEquals(-1, saved().guiX);
        client.field_1729.method_1601(1, 0, 0, 0);
        assertEquals(X + 50, saved().guiX);
        assertEquals(Y + 30, saved().guiY);
    }

    @Test
    void scoreboardPanelTogglesAndDragsOpacity() throws InterruptedException {
        click(460, 80);
        click(ROW_X, rowY(4)); // Scoreboard Settings opens the side panel
        settle();
        // The side panel's toggle is at (667, 145), 30 px right of the menu panel's edge at 637;
        // the opacity slider row is 45 px below it.
        int togX = X + 420 + 15 + 15, togY = Y + 40 + 45;
        click(togX + 10, togY + 10);
        assertEquals(false, saved().showScoreboard);
        client.field_1729.method_1600(1, togX + 5, togY + 45);
        client.field_1729.method_1601(1, 0, 1, 0);
        // The slider takes the pointer from the rendered frame: with the button held, moving from
        // x 672 to 752 sets the opacity to 0.5.
        Main.renderFrame(togX + 85, togY + 45);
        client.field_1729.method_1601(1, 0, 0, 0);
        assertEquals(0.5f, saved().scoreboardOpacity, 0.01f);
    }

    @Test
    void rebindingTheKeyMovesTheMenuToTheNewKey() throws InterruptedException {
        // The Keybind box, 5 px inside its corner: (562, 400).
        int kbX = X + 420 - 80 + 5, kbY = Y + 360 - 25 + 5;
        click(500, 80); // Killeffects: pointing at the Keybind box leaves the Totem row's accent bar unlit
        // The row-0 accent pixel at (237, 112) must be the same with the pointer away from the box
        // and with the pointer on it.
        assertEquals(settle(0, 0).getRGB(X + 20, rowY(0)), settle(kbX, kbY).getRGB(X + 20, rowY(0)));
        click(kbX, kbY);
        Main.pressKey(256); // Escape only stops listening
        assertInstanceOf(ViewModelScreen.class, client.field_1755);
        assertEquals(342, saved().openGuiKey);
        click(kbX, kbY);
        Main.pressKey(71); // G
        assertEquals(71, saved().openGuiKey);

        client.method_1507(null);
        Main.pressKey(342);
        Main.tick();
        // The old key, 342, no longer opens the menu.
        assertNull(client.field_1755);
        Main.pressKey(71);
        Main.tick();
        assertInstanceOf(ViewModelScreen.class, client.field_1755);
    }

    @Test
    void eachToggleRowFlipsAndSavesItsSetting() throws Exception {
        // tab x, row index, config field
        Object[][] rows = {
                {400, 10, "disableFireworkParticles"}, {400, 11, "fullbright"}, {400, 12, "disableFireOverlay"},
                {460, 5, "renderBossBar"}, {460, 7, "useCustomScaling"}, {460, 8, "renderStatusEffects"},
                {500, 0, "killEffectEnabled"}, {500, 1, "anvilKillEffectEnabled"}, {500, 2, "tntKillEffectEnabled"},
                {580, 0, "showOwnNameInF5"}, {580, 1, "nametagBackground"}, {580, 2, "staticHand"}};
        for (Object[] row : rows) {
            // getField reaches only public fields, so each name must be a public boolean of
            // ViewModelConfig.
            Field field = ViewModelConfig.class.getField((String) row[2]);
            boolean before = field.getBoolean(config);
            click((int) row[0], 80);
            int index = (int) row[1];
            if (index > 9) {
                // 14 rows of 28 px in a 280 px area scroll by at most 112 px, however far the wheel turns.
                client.field_1729.method_1598(1, 0, -10);
                settle();
                // For row 10: 392 − 112 = 280.
                click(ROW_X, rowY(index) - 112);
            } else {
                click(ROW_X, rowY(index));
            }
            assertNotEquals(before, field.getBoolean(saved()), (String) row[2]);
            // Restores the live value, calls method_15993 and opens a fresh ViewModelScreen, so
            // each row starts from a new menu.
            field.setBoolean(config, before);
            client.method_15993();
            client.method_1507(new ViewModelScreen());
        }
        click(580, 80);
        click(ROW_X, rowY(3)); // Language
        // Row 3 of tab 580 flips isTurkish, after which the drawn texts and Lang.tr switch to
        // Turkish.
        assertTrue(saved().isTurkish);
        List<String> texts = Main.renderFrame(0, 0).drawnTexts;
        assertTrue(texts.contains("KULLANIŞLI OPTİMİZE EDİLMİŞ MODLAR (UOM)") && texts.contains("KAPALI"), texts.toString());
        assertEquals("Sağ El", Lang.tr("Right Hand"));
        // A text with no entry comes back unchanged.
        assertEquals("No such text", Lang.tr("No such text"));
    }
}
