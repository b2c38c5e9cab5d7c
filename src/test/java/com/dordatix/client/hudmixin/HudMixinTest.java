/*
 * Checks that HUD settings in ViewModelConfig take effect when the HUD is drawn. Each test joins a
 * world as Steve, changes config fields, and compares drawn texts, pixel colours, the window scale
 * or recorded draws before and after the change. The same boss bar object shows both states once
 * its field changes.
 */
package com.dordatix.client.hudmixin;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.test.CleanGame;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_286;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;
import net.minecraft.class_465;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The HUD mixins, seen in the frames the host draws (InGameHud, then the HUD callback). */
@ExtendWith(CleanGame.class)
class HudMixinTest {
    /**
     * The pixel colour these tests see wherever no HUD element covers the frame.
     */
    static final int BACKGROUND = 0xFF6C8FB8;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    @BeforeEach
    void join() {
        client.joinWorld("Steve");
    }

    @Test
    void potionOverlayOffHidesTheStatusEffectIcons() {
        client.field_1724.method_6092(new class_1293(class_1294.field_5925, 200, 0, false, true, true));
        // With the effect active, (840, 10) shows 0xFFC2FF66 instead of the background, so the
        // icon covers that pixel.
        assertEquals(0xFFC2FF66, Main.renderFrame(0, 0).getImage().getRGB(840, 10));
        config.renderStatusEffects = false;
        assertEquals(BACKGROUND, Main.renderFrame(0, 0).getImage().getRGB(840, 10));
    }

    @Test
    void bossBarToggleHidesAndShowsTheBars() {
        class_337 bossBars = new class_337(client);
        bossBars.addBossBar(class_2561.method_43470("Wither"));
        config.renderBossBar = false;
        class_332 hidden = new class_332(new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB));
        // Drawing straight into a fresh 854×480 class_332 leaves out the rest of the HUD, so
        // drawnTexts holds only what method_1796 drew.
        bossBars.method_1796(hidden);
        assertFalse(hidden.drawnTexts.contains("Wither"));
        config.renderBossBar = true;
        class_332 shown = new class_332(new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB));
        bossBars.method_1796(shown);
        assertTrue(shown.drawnTexts.contains("Wither"));
    }

    @Test
    void scoreboardToggleAndOpacityReachTheSidebar() {
        class_266 kills = new class_266(class_2561.method_43470("Kills"));
        kills.setScore("Steve", 7);
        client.field_1687.sidebarObjective = kills;
        // One score: the sidebar spans x 801..853, y 225..243; (802, 226) is background only.
        config.scoreboardOpacity = 0.8f;
        class_332 frame = Main.renderFrame(0, 0);
        assertTrue(frame.drawnTexts.contains("Kills"));
        int alpha = (int) (0.8f * 255);
        // The expected blue is what remains of the background's 0xB8 under a backdrop with no blue
        // at opacity (int)(0.8 × 255) = 204: 184 × 51 / 255 = 36.8, within a tolerance of 1.
        assertEquals(0xB8 * (255 - alpha) / 255.0, frame.getImage().getRGB(802, 226) & 0xFF, 1);
        config.showScoreboard = false;
        frame = Main.renderFrame(0, 0);
        assertFalse(frame.drawnTexts.contains("Kills"));
        assertEquals(BACKGROUND, frame.getImage().getRGB(802, 226));
    }

    @Test
    void containerScaleHoldsWhileAContainerIsOpenThenTheGuiScaleReturns() {
        config.useCustomScaling = true;
        config.guiScaleOverride = 2.67f;
        config.overrideContainerScale = true;
        config.containerScale = 2.0f;
        class_465 chest = new class_465(class_2561.method_43470("Chest")) {};
        client.method_1507(chest);
        assertEquals(2.0, client.method_22683().method_4495());
        // 854 / 2.0 = 427, so the chest's width follows the container scale and not the 2.67 GUI
        // scale.
        assertEquals(427, chest.field_22789);
        client.method_1507(null);
        assertEquals(2.67f, client.method_22683().method_4495(), 1e-6);
        config.useCustomScaling = false;
        // method_15993 makes the dropped useCustomScaling take effect, and the scale falls back to
        // 1.0.
        client.method_15993();
        assertEquals(1.0, client.method_22683().method_4495());
    }

    @Test
    void disableFireOverlayRemovesTheFireQuads() {
        class_4597.class_4598 immediate = client.method_22940().method_23000();
        // DRAWS is shared by all tests, so the size before rendering marks where this test's draws
        // begin.
        int draws = class_286.DRAWS.size();
        config.disableFireOverlay = true;
        class_4603.method_23070(new class_4587(), immediate);
        immediate.method_22993();
        assertEquals(draws, class_286.DRAWS.size());
        config.disableFireOverlay = false;
        class_4603.method_23070(new class_4587(), immediate);
        immediate.method_22993();
        // The first draw after that mark has 8 vertices; with the overlay disabled, no draw is
        // recorded at all.
        assertEquals(8, class_286.DRAWS.get(draws).buffer().vertices().size());
    }
}
