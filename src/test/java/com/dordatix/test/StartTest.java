package com.dordatix.test;

import com.dordatix.client.ViewModelModClient;
import com.dordatix.client.config.ViewModelConfig;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1659;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start through the loader, the HUD drawn each frame, chat and attack tracking. */
class StartTest {
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    @AfterEach
    void restore() {
        config.reset();
        client.method_1507(null);
        client.field_1690.method_42539().method_41748(class_1659.field_7538);
    }

    @Test
    void entrypointRegistersTheOpenMenuKeyFromTheConfig() {
        assertEquals(342, KeyBindingHelper.REGISTERED.get(0).getBoundKey().code());
        assertEquals(class_310.class.getClassLoader(), ViewModelModClient.class.getClassLoader());
    }

    @Test
    void hudRenderersDrawOnlyWhenEnabledAtTheirPlaceAndScale() {
        class_746 player = client.joinWorld("Steve");
        class_640 entry = client.method_1562().method_2871(player.method_5667());
        entry.method_2970(42);
        assertFalse(Main.renderFrame(0, 0).drawnTexts.stream().anyMatch(t -> t.contains("ms") || t.contains("FPS")));

        config.showMsEnabled = true;
        config.showMsX = 300;
        config.showMsY = 200;
        config.showMsScale = 2.0f;
        config.msBgOpacity = 1.0f;
        config.msBgColor = 0xFF0000;
        config.showFpsEnabled = true;
        config.showCpsEnabled = true;
        config.keystrokesEnabled = true;
        client.setCurrentFps(60);
        class_332 frame = Main.renderFrame(0, 0);
        assertTrue(frame.drawnTexts.contains("42 ms"));
        assertTrue(frame.drawnTexts.contains("FPS: 60"));
        assertTrue(frame.drawnTexts.contains("W"));
        // The ms box is 4 + width wide and 13 high at (300, 200), scaled by 2.
        assertEquals(0xFFFF0000, frame.getImage().getRGB(301, 201));
        assertEquals(0xFFFF0000, frame.getImage().getRGB(300 + 2 * 28, 200 + 2 * 12));
        assertNotEquals(0xFFFF0000, frame.getImage().getRGB(300 + 2 * 30, 200 + 2 * 14));
    }

    @Test
    void chatOpensEvenWhileHidden() {
        client.field_1690.method_42539().method_41748(class_1659.field_7536);
        client.method_29041("/");
        assertInstanceOf(class_408.class, client.field_1755);
    }

    @Test
    void attackRecordsOnlyPlayers() {
        class_746 player = client.joinWorld("Steve");
        ViewModelModClient.lastAttackedPlayerId = -1;
        class_1309 mob = new class_1309(client.field_1687);
        AttackEntityCallback.EVENT.invoker().interact(player, client.field_1687, class_1268.field_5808, mob, null);
        assertEquals(-1, ViewModelModClient.lastAttackedPlayerId);

        class_742 other = new class_742(client.field_1687, new com.mojang.authlib.GameProfile(UUID.randomUUID(), "Alex"));
        long before = System.currentTimeMillis();
        AttackEntityCallback.EVENT.invoker().interact(player, client.field_1687, class_1268.field_5808, other, null);
        assertEquals(other.method_5628(), ViewModelModClient.lastAttackedPlayerId);
        assertTrue(ViewModelModClient.lastAttackTime >= before);
        ViewModelModClient.lastAttackedPlayerId = -1;
    }
}
