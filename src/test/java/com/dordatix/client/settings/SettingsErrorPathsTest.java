/*
 * Checks how settings screens handle typed values that are out of range, that won't parse or that
 * are too short, and which screens keep, drop or save a value when Escape is pressed in a focused
 * box. Each case opens its screen from the menu, types through the character path and reads the
 * result back from storage.
 */
package com.dordatix.client.settings;

import com.dordatix.client.gui.CustomFogScreen;
import com.dordatix.client.gui.HitboxColorScreen;
import com.dordatix.client.gui.NameSpooferScreen;
import com.dordatix.client.gui.ViewModelEditorScreen;
import com.dordatix.client.gui.VisualRatioScreen;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

/** What the settings screens do with bad typed input, and how Escape leaves a focused box. */
class SettingsErrorPathsTest extends SettingsTestBase {

    @Test
    void typedValuesOutOfRangeAreClampedAndUnparsableOnesKeepTheValue() throws Exception {
        // Visual Ratio checks its bounds itself (0.1..10); the editor, fog and GUI scale clamps are
        // in SettingsScreensTest.
        openFromMenu(VISUAL, 5, VisualRatioScreen.class);
        click(427, 233);
        type("50");
        key(257);
        // 50 is above the upper bound, so the stored ratio is the bound, 10.
        assertEquals(10f, saved().visualRatio);
        click(427, 233);
        // The two dots make the text unparsable, so the 10 from the step before stays.
        type("1..2");
        key(257);
        assertEquals(10f, saved().visualRatio);

        openFromMenu(VISUAL, 0, ViewModelEditorScreen.class);
        // 25 % along −180..180 is −180 + 0.25 × 360 = −90.
        click(407, 206); // Position X at 25 % → -90
        click(557, 206);
        backspace(8);
        // A lone minus sign doesn't parse, so Enter keeps the −90 the slider set.
        type("-");
        key(257);
        click(514, 344);
        assertEquals(-90f, saved().rightTranslationX);
    }

    @Test
    void hexWithFewerThanSixDigits() throws Exception {
        // Custom Fog applies digits as they are typed; Enter with fewer than six falls back to white.
        openFromMenu(VISUAL, 3, CustomFogScreen.class);
        click(530, 269);
        backspace(6);
        type("12");
        // The two digits are already applied as 0x000012 before Enter is pressed.
        assertEquals(0x000012, saved().fogColor);
        key(257);
        assertEquals(0xFFFFFF, saved().fogColor);
        key(256);

        // The hitbox hex field takes only six digits; a shorter value leaves the colour as it was.
        openFromMenu(VISUAL, 8, HitboxColorScreen.class);
        click(400, 142);
        click(520, 238);
        backspace(6);
        type("00ff00");
        // Four backspaces leave "00", so the box ends as "0012", only four digits.
        backspace(4);
        type("12");
        click(427, 403);
        assertEquals("00FF00", saved().hitboxColorHex);
    }

    @Test
    void escapeWhileABoxIsFocused() throws Exception {
        // Custom Fog keeps every key while a box is focused: Escape stays, Enter ends the edit.
        openFromMenu(VISUAL, 3, CustomFogScreen.class);
        click(559, 199);
        key(256);
        assertInstanceOf(CustomFogScreen.class, client.field_1755);
        key(257);
        key(256);
        assertInMenu();

        // The ViewModel editor's first Escape only drops the edit.
        openFromMenu(VISUAL, 0, ViewModelEditorScreen.class);
        click(557, 206);
        backspace(8);
        type("5");
        key(256);
        assertInstanceOf(ViewModelEditorScreen.class, client.field_1755);
        key(256);
        assertInMenu();
        // The first Escape dropped the typed 5, so X was never changed and stays 0.
        assertEquals(0f, saved().rightTranslationX);

        // Visual Ratio leaves without the typed value; Name Spoofer and the hitbox hex field save it.
        float ratio = config.visualRatio;
        openFromMenu(VISUAL, 5, VisualRatioScreen.class);
        click(427, 233);
        type("3");
        key(256);
        assertInMenu();
        // ratio was read from the in-memory config before the screen opened, so this shows the
        // typed 3 never reached storage.
        assertEquals(ratio, saved().visualRatio);

        openFromMenu(VISUAL, 4, NameSpooferScreen.class);
        type("Alex");
        key(256);
        assertInMenu();
        assertEquals("Alex", saved().fakeName);

        openFromMenu(VISUAL, 8, HitboxColorScreen.class);
        click(400, 142);
        click(520, 238);
        backspace(6);
        type("0000ff");
        key(256);
        assertInMenu();
        assertEquals("0000FF", saved().hitboxColorHex);
    }
}
