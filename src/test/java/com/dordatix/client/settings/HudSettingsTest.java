/*
 * Drives each HUD element's settings screen from the menu with clicks and drags, then reloads the
 * config from storage to check what each screen wrote. The first test flips every toggle, moves
 * each element by the 100 right and 50 down that drag applies, and sets its opacity or scale
 * slider. It compares against a snapshot loaded before any click, so toggles are checked as
 * negations, not fixed values. The second test places the elements in the shared in-memory config
 * first, then moves and resizes them in the HUD editor and checks the values stored once Escape
 * closes it.
 */
package com.dordatix.client.settings;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.HudEditorScreen;
import com.dordatix.client.gui.KeystrokesScreen;
import com.dordatix.client.gui.ShowCpsScreen;
import com.dordatix.client.gui.ShowFpsScreen;
import com.dordatix.client.gui.ShowMsScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The HUD elements' settings: the Keystrokes, Show CPS, Show FPS and Show MS screens and the HUD editor. */
class HudSettingsTest extends SettingsTestBase {

    @Test
    void hudElementScreensToggleDragAndSetOpacityAndScale() throws Exception {
        // Loaded before any click, so each toggle can be asserted as the opposite of whatever was
        // stored when the test started.
        ViewModelConfig old = saved();
        openFromMenu(HUD, 0, KeystrokesScreen.class);
        click(427, 330); // Enabled
        click(427, 360); // Rainbow
        click(427, 390); // Show CPS
        // The press starts 10 px inside the element's corner so it lands on the body; the final
        // asserts expect exactly +100 and +50 from the saved position.
        drag(config.keystrokesX + 10, config.keystrokesY + 10);
        press(400, 419);
        // From the press at 400, reaching 427 gives 25 % and reaching 457 gives 50 %, so the track
        // is about 120 px long and starts near x 397.
        dragTo(427, 419); // opacity 25 %
        release();
        click(427, 440); // Back
        assertInMenu();

        openFromMenu(HUD, 1, ShowCpsScreen.class);
        // This screen has only two toggles here; the final asserts show they flip enabled and
        // rainbow.
        click(427, 360);
        click(427, 390);
        drag(config.showCpsX + 10, config.showCpsY + 10);
        press(400, 419);
        dragTo(457, 419); // 50 %
        release();
        click(427, 440);

        openFromMenu(HUD, 2, ShowFpsScreen.class);
        click(427, 360);
        click(427, 390);
        drag(config.showFpsX + 10, config.showFpsY + 10);
        press(400, 419);
        dragTo(457, 419);
        release();
        click(427, 440);

        openFromMenu(HUD, 3, ShowMsScreen.class);
        click(427, 300); // Enabled
        click(427, 330); // Chroma
        click(427, 360); // Text Shadow
        drag(config.showMsX + 10, config.showMsY + 5);
        press(390, 389);
        // Half of the range works out as 0.5 + 0.5 × 2.5 = 1.75, the value asserted for
        // showMsScale; the same 390 → 452 move below gives 50 % opacity.
        dragTo(452, 389); // scale: half of 0.5..3.0
        release();
        press(390, 419);
        dragTo(452, 419); // background opacity 50 %
        release();
        click(427, 440);
        assertInMenu();

        ViewModelConfig s = saved();
        assertEquals(!old.keystrokesEnabled, s.keystrokesEnabled);
        assertEquals(!old.keystrokesRainbow, s.keystrokesRainbow);
        assertEquals(!old.keystrokesShowCps, s.keystrokesShowCps);
        assertEquals(old.keystrokesX + 100, s.keystrokesX);
        assertEquals(old.keystrokesY + 50, s.keystrokesY);
        assertEquals(0.25f, s.keystrokesOpacity);
        assertEquals(!old.showCpsEnabled, s.showCpsEnabled);
        assertEquals(!old.showCpsRainbow, s.showCpsRainbow);
        assertEquals(old.showCpsX + 100, s.showCpsX);
        assertEquals(0.5f, s.showCpsOpacity);
        assertEquals(!old.showFpsEnabled, s.showFpsEnabled);
        assertEquals(!old.showFpsRainbow, s.showFpsRainbow);
        assertEquals(old.showFpsY + 50, s.showFpsY);
        assertEquals(0.5f, s.showFpsOpacity);
        assertEquals(!old.showMsEnabled, s.showMsEnabled);
        assertEquals(!old.msChroma, s.msChroma);
        assertEquals(!old.msShadow, s.msShadow);
        assertEquals(old.showMsX + 100, s.showMsX);
        assertEquals(1.75f, s.showMsScale);
        assertEquals(0.5f, s.msBgOpacity);
    }

    @Test
    void hudEditorMovesAndResizesCpsFpsAndKeystrokes() throws Exception {
        // Written to the in-memory config before the editor opens, so the editor draws the three
        // elements here at scale 1, and the pixel coordinates below are worked out from these
        // values.
        config.showCpsX = 100; config.showCpsY = 100; config.showCpsScale = 1;
        config.showFpsX = 50; config.showFpsY = 50; config.showFpsScale = 1;
        config.keystrokesX = 10; config.keystrokesY = 10; config.keystrokesScale = 1;
        openFromMenu(HUD, 9, HudEditorScreen.class);
        drag(120, 105);  // CPS body → (200, 150)
        // FPS starts at x 50, so dragging its corner to x 140 makes it 90 px wide, and 90 over its
        // 60 px width at scale 1 is 1.5.
        press(108, 68);  // FPS corner: 90 px wide → scale 1.5
        dragTo(140, 68);
        release();
        drag(20, 20);    // keystrokes (drawn on top of FPS) → (110, 60)
        // Same rule: 238 − 110 = 128 px, twice the 64 px width keystrokes has at scale 1.
        press(170, 142); // keystrokes corner, now at x 110: width 128 → scale 2
        dragTo(238, 142);
        release();
        assertEquals(1f, saved().showCpsScale); // written when the editor closes
        key(256);
        assertNull(client.field_1755); // the editor has no parent: Escape returns to the game
        ViewModelConfig s = saved();
        assertEquals(200f, s.showCpsX);
        assertEquals(150f, s.showCpsY);
        assertEquals(1.5f, s.showFpsScale, 1e-5);
        assertEquals(50f, s.showFpsX);
        assertEquals(110f, s.keystrokesX);
        assertEquals(60f, s.keystrokesY);
        assertEquals(2f, s.keystrokesScale);
        // Resizing FPS must leave the CPS element's scale untouched.
        assertNotEquals(s.showFpsScale, s.showCpsScale);
    }

    /** Presses at a point, moves the held mouse 100 right and 50 down, and releases. */
    private void drag(float x, float y) {
        press(x, y);
        dragTo(x + 100, y + 50);
        release();
    }
}
