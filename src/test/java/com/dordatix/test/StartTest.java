package com.dordatix.test;

import com.dordatix.client.config.ViewModelConfig;
import net.fabricmc.loader.impl.FabricLauncher;
import net.minecraft.class_1659;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The start through the loader, the HUD drawn each frame and chat (attack tracking: LivingEntityMixinTest). */
@ExtendWith(CleanGame.class)
class StartTest {
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    @AfterEach
    void restore() {
        // CleanGame does not touch this option, so without this line the value set by
        // chatOpensEvenWhileHidden would carry into later tests.
        client.field_1690.method_42539().method_41748(class_1659.field_7538);
    }

    @Test
    void startLoadsTheConfigBindsItsMenuKeyAndRestoresItsFont() throws Exception {
        // A fresh game in its own JVM and game dir, started with a config that names G and Bebas Neue.
        File gameDir = new File(client.field_1697, "restart");
        new File(gameDir, "config").mkdirs();
        // 71 is the key code that play presses later, and the font entry is expected back as the
        // default font dordatix:bebasneue.
        Files.writeString(new File(gameDir, "config/dordatix.json").toPath(),
                "{\"openGuiKey\": 71, \"selectedFontDisplayName\": \"Bebas Neue\"}");
        // The child uses the same java and classpath as this test, and fabric.gameDir points
        // FabricLoader's game and config dirs at the new folder; merging stderr puts any failure
        // into the assertion message.
        Process game = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dfabric.gameDir=" + gameDir, Start.class.getName())
                .directory(gameDir).redirectErrorStream(true).start();
        // All output is read before waitFor so the child cannot block on a full pipe.
        String out = new String(game.getInputStream().readAllBytes());
        assertEquals(0, game.waitFor(), out);
        assertTrue(out.contains("G opens ViewModelScreen"), out);
        assertTrue(out.contains("default font dordatix:bebasneue"), out);
    }

    /** Starts the game through the loader stand-in, then plays it in the weaving class loader. */
    public static class Start {
        /**
         * Start is itself under com.dordatix, so loadClass returns the woven copy; calling play
         * directly would run the unwoven classpath copy instead.
         */
        public static void main(String[] args) throws Exception {
            ClassLoader game = FabricLauncher.start();
            Thread.currentThread().setContextClassLoader(game);
            game.loadClass(Start.class.getName()).getMethod("play").invoke(null);
        }

        public static void play() {
            class_310 client = Main.boot();
            Main.pressKey(71);
            Main.tick();
            System.out.println("G opens " + (client.field_1755 == null ? "nothing" : client.field_1755.getClass().getSimpleName()));
            System.out.println("default font " + Main.renderFrame(0, 0).drawnFonts.get(0)); // a text of the menu
        }
    }

    @Test
    void hudRenderersDrawOnlyWhenEnabledAtTheirPlaceAndScale() throws InterruptedException {
        class_746 player = client.joinWorld("Steve");
        class_640 entry = client.method_1562().method_2871(player.method_5667());
        // The 42 set on this entry is what the ms renderer is expected to show as "42 ms".
        entry.method_2970(42);
        assertFalse(Main.renderFrame(0, 0).drawnTexts.stream()
                .anyMatch(t -> t.endsWith(" ms") || t.startsWith("FPS") || t.startsWith("CPS") || t.equals("W")));

        config.showMsEnabled = true;
        config.showMsX = 300;
        config.showMsY = 200;
        config.showMsScale = 2.0f;
        config.msBgOpacity = 1.0f;
        // Red at full opacity gives the 0xFFFF0000 pixels checked below.
        config.msBgColor = 0xFF0000;
        config.showFpsEnabled = true;
        config.showCpsEnabled = true;
        config.keystrokesEnabled = true;
        Main.renderFrame(0, 0);
        Thread.sleep(1001);
        for (int i = 0; i < 5; i++) Main.renderFrame(0, 0); // the first ends a second, four count in the next
        Thread.sleep(1001);
        class_332 frame = Main.renderFrame(0, 0);
        assertTrue(frame.drawnTexts.contains("42 ms"));
        assertTrue(frame.drawnTexts.contains("FPS: 5"), frame.drawnTexts.toString());
        assertTrue(frame.drawnTexts.stream().anyMatch(t -> t.startsWith("CPS: ")));
        assertTrue(frame.drawnTexts.contains("W"));
        // The ms box is 4 + width wide and 13 high at (300, 200), scaled by 2.
        assertEquals(0xFFFF0000, frame.getImage().getRGB(301, 201));
        // Scaled by 2, the box covers rows 200 to 225, so offset (56, 24) falls inside it while
        // (60, 28) lies below its last row.
        assertEquals(0xFFFF0000, frame.getImage().getRGB(300 + 2 * 28, 200 + 2 * 12));
        assertNotEquals(0xFFFF0000, frame.getImage().getRGB(300 + 2 * 30, 200 + 2 * 14));
    }

    @Test
    void chatOpensEvenWhileHidden() {
        client.field_1690.method_42539().method_41748(class_1659.field_7536);
        client.method_29041("/");
        assertInstanceOf(class_408.class, client.field_1755);
    }
}
