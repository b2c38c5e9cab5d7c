/*
 * Opens each Visual and HUD settings screen from its menu row and checks that sliders, typed
 * boxes, toggles, colour pickers and the mouse wheel change the stored config. Slider expectations
 * are the fraction of the track the cursor reaches, applied to the slider's range. Typed values
 * are checked against each box's clamp. Some screens write while dragging, others only on release
 * or on Save & Close, and the asserts pin down which. The title test also renders frames and
 * compares the bounds of the title's white pixels before and after moving and scaling it.
 */
package com.dordatix.client.settings;

import com.dordatix.client.gui.CustomFogScreen;
import com.dordatix.client.gui.HitboxColorScreen;
import com.dordatix.client.gui.NameSpooferScreen;
import com.dordatix.client.gui.ParticleSettingsScreen;
import com.dordatix.client.gui.TitleTweakerScreen;
import com.dordatix.client.gui.UiScalingScreen;
import com.dordatix.client.gui.ViewModelEditorScreen;
import com.dordatix.client.gui.VisualGlintScreen;
import com.dordatix.client.gui.VisualRatioScreen;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each settings screen opened from its menu row. */
class SettingsScreensTest extends SettingsTestBase {

    @Test
    void viewModelEditorSetsAHandBySliderTypedValueAndWheelAndResetHandResetsOnlyTheSelectedHand() throws Exception {
        openFromMenu(VISUAL, 0, ViewModelEditorScreen.class);
        click(350, 145); // Left Hand
        click(400, 179); // Rotation
        // 75 % of −180..180 is −180 + 0.75 × 360 = 90, the value asserted for leftRotationY.
        click(487, 238); // axis Y slider at 75 % of -180..180
        click(557, 206); // axis X value box: typed values are clamped to ±180
        backspace(8);
        // 200 is above 180, so 180 is stored.
        type("200");
        key(257);
        client.field_1729.method_1600(1, 450, 270); // wheel over axis Z
        // One wheel step of +1 over axis Z leaves it at the asserted 0.01.
        client.field_1729.method_1598(1, 0, 1);
        click(469, 179); // Scale
        click(557, 302); // Item Scale value box
        backspace(8);
        type("2");
        key(257);
        assertEquals(0f, saved().leftRotationX); // nothing is written before Save & Close
        int sounds = client.method_1483().played.size();
        click(514, 344); // Save & Close
        assertInMenu();
        // Counting the client's played sounds shows Save & Close plays exactly one.
        assertEquals(sounds + 1, client.method_1483().played.size());
        assertEquals(180f, saved().leftRotationX);
        assertEquals(90f, saved().leftRotationY);
        assertEquals(0.01f, saved().leftRotationZ);
        assertEquals(2f, saved().leftItemScale);

        openFromMenu(VISUAL, 0, ViewModelEditorScreen.class); // opens on the right hand
        click(407, 206); // Position X at 25 % → -90
        // The slider changes the in-memory config at once; the saved() checks after Reset Hand
        // show that 0 is stored for the right hand while the left hand keeps its 180.
        assertEquals(-90f, config.rightTranslationX);
        click(350, 344); // Reset Hand
        assertEquals(0f, saved().rightTranslationX);
        assertEquals(180f, saved().leftRotationX);
    }

    @Test
    void customFogTogglesMultipliersAndColourAreSaved() throws Exception {
        openFromMenu(VISUAL, 3, CustomFogScreen.class);
        click(380, 199); // No Fog
        click(559, 199); // distance box, clamped to 0..5
        backspace(6);
        // 9 is above the 5 bound and is stored as 5.
        type("9");
        key(257);
        press(590, 233); // min distance slider, dragged to its middle
        dragTo(612, 233);
        release();
        click(380, 269); // Override Fog Color
        assertTrue(saved().noFog);
        assertTrue(saved().overrideFogColor);
        assertEquals(5f, saved().fogDistanceMultiplier);
        assertEquals(2.5f, saved().fogMinDistanceMultiplier);

        click(595, 269); // colour swatch opens the picker; the taller panel moves up
        press(409, 287); // middle of the saturation/brightness square
        dragTo(409, 287);
        release();
        assertEquals(0x804040, saved().fogColor);
        click(530, 216); // hex box
        backspace(6);
        type("00ff00");
        key(257);
        assertEquals(0x00FF00, saved().fogColor);
        key(256);
        assertInMenu();
    }

    @Test
    void nameSpooferTakesTypedNameOnEnter() throws Exception {
        openFromMenu(VISUAL, 4, NameSpooferScreen.class);
        type("Steve_2!"); // the box starts focused; '!' is refused
        key(257);
        assertInMenu();
        assertEquals("Steve_2", saved().fakeName);
    }

    @Test
    void visualRatioBySliderAndTypedValue() throws Exception {
        openFromMenu(VISUAL, 5, VisualRatioScreen.class);
        press(427, 207);
        dragTo(477, 207); // 75 % of 0.5..2.0, saved while dragging
        // 0.5 + 0.75 × 1.5 = 1.625, already stored while the button is still held.
        assertEquals(1.625f, saved().visualRatio);
        release();
        click(427, 233); // value box
        type("2.5");
        key(257);
        // 2.5 is past the slider's 2.0 end but inside the 0.1..10 bound of the typed box, so it is
        // accepted.
        assertEquals(2.5f, saved().visualRatio);
        click(427, 310); // Back
        assertInMenu();
    }

    @Test
    void visualGlintSliderIsSavedOnRelease() throws Exception {
        openFromMenu(VISUAL, 7, VisualGlintScreen.class);
        press(427, 239);
        dragTo(481, 239); // 80 % of 0..5
        // While the button is held the stored value is still 1; the 80 % position, 0.8 × 5 = 4, is
        // written only on release.
        assertEquals(1f, saved().glintStrength);
        release();
        assertEquals(4f, saved().glintStrength, 1e-5);
        click(427, 270); // Back
        assertInMenu();
    }

    @Test
    void hitboxSettingsToggleFiltersColourAndLineWidth() throws Exception {
        openFromMenu(VISUAL, 8, HitboxColorScreen.class);
        click(400, 112); // AlwaysOnHitbox
        click(400, 142); // Custom Hitbox Color
        click(520, 238); // hex field under the preview
        backspace(6);
        type("00ff00");
        click(350, 316); // Mob Hitboxes
        press(427, 377); // line width slider at its middle
        dragTo(427, 377);
        release();
        assertTrue(saved().alwaysOnHitbox);
        assertFalse(saved().showMobHitbox);
        // Toggles and line width are stored at once, unlike the colour choices checked next.
        assertEquals(5.05f, saved().hitboxLineWidth, 1e-5);
        assertFalse(saved().customHitboxColor); // colour choices wait for Save & Close
        click(427, 403);
        assertInMenu();
        assertTrue(saved().customHitboxColor);
        assertEquals("00FF00", saved().hitboxColorHex);
    }

    @Test
    void particleSettingsToggleAndMultiplier() throws Exception {
        openFromMenu(VISUAL, 9, ParticleSettingsScreen.class);
        click(427, 220);
        press(440, 249);
        // Half of 0..5 is 2.5.
        dragTo(472, 249); // half of 0..5
        release();
        assertTrue(saved().disableAllParticles);
        assertEquals(2.5f, saved().particleMultiplier);
        click(427, 280); // Back
        assertInMenu();
    }

    @Test
    void uiScalingTypedGuiScaleContainerSliderAndToggleSetTheWindowScale() throws Exception {
        openFromMenu(VISUAL, 13, UiScalingScreen.class);
        click(387, 204); // GUI scale box, clamped to 1..5
        backspace(6);
        type("9");
        // 9 is above 5 and stored as 5, which the window then reports as its scale.
        key(257);
        press(420, 269);
        // Half of 1..5 is 1 + 0.5 × 4 = 3, the stored containerScale.
        dragTo(482, 269); // half of 1..5
        release();
        click(427, 180); // Use Custom Scaling
        assertTrue(saved().useCustomScaling);
        assertEquals(5f, saved().guiScaleOverride);
        assertEquals(3f, saved().containerScale);
        assertEquals(5.0, client.method_22683().method_4495());
        key(256);
        assertInMenu();
    }

    @Test
    void titleTweakerDragsAndScalesTheGamesTitleAboutTheSampleBox() throws Exception {
        client.joinWorld("Steve");
        client.field_1705.setTitle(class_2561.method_43470("Win"));
        // Rendered before the tweaker is enabled, so this box is the title's default placement,
        // the reference for the centre and width checks below.
        Rectangle vanilla = whitePixels(Main.renderFrame(0, 0).getImage());
        openFromMenu(HUD, 6, TitleTweakerScreen.class);
        // The title's starting coordinates in the in-memory config; the drag from 10 px inside
        // adds 100 and 50 to them.
        float x = config.titleX, y = config.titleY;
        click(427, 360); // Enabled
        press(x + 10, y + 10);
        dragTo(x + 110, y + 60);
        release();
        press(390, 389);
        // Half of 0.1..5.0 is 0.1 + 0.5 × 4.9 = 2.55.
        dragTo(452, 389); // half of 0.1..5.0
        release();
        assertTrue(saved().titleTweakerEnabled);
        assertEquals(x + 100, saved().titleX);
        assertEquals(y + 50, saved().titleY);
        assertEquals(2.55f, saved().titleScale, 1e-5);
        click(427, 420); // Back
        assertInMenu();
        // The title's centre lands on the centre of the 150 × 30 sample box and scales about it.
        client.method_1507(null);
        // One scale above 1 and one below, so scaling about the box centre is checked in both
        // directions.
        for (float scale : new float[] {2.55f, 0.5f}) {
            config.titleScale = scale;
            class_332 frame = Main.renderFrame(0, 0);
            Rectangle title = whitePixels(frame.getImage());
            // x + 100 + 75 is the centre of the moved 150 px box and 427 is the centre of the 854
            // px window, so the title keeps its default offset from the window centre, multiplied
            // by the scale; tolerance is 3 px per unit of scale.
            assertEquals(x + 175 + scale * (vanilla.getCenterX() - 427), title.getCenterX(), 3 * scale);
            // y + 50 + 15 is the centre of the 30 px tall box and 240 is half the 480 px height.
            assertEquals(y + 65 + scale * (vanilla.getCenterY() - 240), title.getCenterY(), 3 * scale);
            assertEquals(scale * vanilla.width, title.width, 3 * scale);
            assertTrue(frame.method_51448().method_22911());
        }
        client.field_1705.setTitle(null);
    }

    /** The box around the frame's white pixels, which only the title has here. */
    static Rectangle whitePixels(BufferedImage image) {
        // Stays null when no pixel matches, so an image without white gives null.
        Rectangle box = null;
        // A pixel counts when masking with 0xF0F0F0 leaves all three top nibbles set, so red,
        // green and blue must each be at least 0xF0; alpha is ignored.
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xF0F0F0) == 0xF0F0F0) {
                    // The first match starts a 1 × 1 box and Rectangle.add grows it to the union,
                    // so the result is the tightest box around all matches.
                    if (box == null) box = new Rectangle(x, y, 1, 1);
                    else box.add(new Rectangle(x, y, 1, 1));
                }
        return box;
    }
}
