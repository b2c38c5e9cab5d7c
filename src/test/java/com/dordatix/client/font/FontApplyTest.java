package com.dordatix.client.font;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.FontManagerScreen;
import net.fabricmc.loader.impl.FabricLauncher;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * jobs.md 13: the Font Manager lists, searches and applies fonts; FontMixin redirects the default
 * font and PackRepositoryMixin adds the pack built for a system TTF; the saved font comes back at
 * start. The system fonts are the files FontManagerTest puts in the folder "C:\Windows\Fonts".
 */
class FontApplyTest {
    static final File DIR = new File("C:\\Windows\\Fonts");
    static final String[] FILES = {"Zeta.ttf", "Alpha.otf", "alpha.ttf", "arial.ttf", "Mono.TTF", "readme.txt"};
    // Panel at (257, 120): search bar at y 150, rows of 22 px from y 174, Apply at (479, 288).
    static final int ROW_X = 300, FIRST_ROW_Y = 185, APPLY_X = 530, APPLY_Y = 298;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    @BeforeAll
    static void fontFolder() throws Exception {
        org.junit.jupiter.api.Assumptions.assumeTrue(File.separatorChar == '/'); // never touch a real font folder
        DIR.mkdirs();
        for (String name : FILES) new File(DIR, name).createNewFile(); // the same names FontManagerTest scans
    }

    @AfterAll
    static void cleanUp() {
        for (String name : FILES) new File(DIR, name).delete();
    }

    @AfterEach
    void restore() {
        client.method_1507(null);
        config.selectedFontDisplayName = "";
        config.selectedFontPath = "";
        config.save();
        FontApplier.applyFont(null, "Minecraft Default", null);
    }

    void click(double x, double y) {
        client.field_1729.method_1600(1, x, y);
        client.field_1729.method_1601(1, 0, 1, 0);
        client.field_1729.method_1601(1, 0, 0, 0);
    }

    /** Opens the Font Manager from the menu: Visual tab, seventh row. */
    void open() {
        client.method_1507(null);
        Main.pressKey(config.openGuiKey);
        Main.tick();
        click(ROW_X, 60 + 42 + 6 * 28 + 10);
        assertInstanceOf(FontManagerScreen.class, client.field_1755);
    }

    /** Searches and applies the first match. */
    void searchAndApply(String search) {
        click(ROW_X, 158);
        for (char c : search.toCharArray()) client.field_1774.method_1457(1, c, 0);
        click(ROW_X, FIRST_ROW_Y);
        click(APPLY_X, APPLY_Y);
    }

    class_2960 defaultFont() {
        return client.field_1772.method_27526(class_2583.field_24359).id();
    }

    @Test
    void builtInFontIsListedFoundAndAppliedToTheDefaultFont() throws Exception {
        open();
        List<String> texts = Main.renderFrame(0, 0).drawnTexts;
        assertTrue(texts.containsAll(List.of("Minecraft Default", "Inter", "Poppins", "Bebas Neue")), texts.toString());

        searchAndApply("pop");
        assertFalse(Main.renderFrame(0, 0).drawnTexts.contains("Inter"));
        assertEquals("Poppins", ViewModelConfig.load().selectedFontDisplayName);
        assertEquals(class_2960.method_60655("dordatix", "poppins"), defaultFont());
        assertEquals("minecraft:uniform", client.field_1772.method_27526(class_2960.method_60656("uniform")).id().toString());
        String fontJson = new String(getClass().getClassLoader().getResourceAsStream("assets/dordatix/font/poppins.json").readAllBytes());
        assertTrue(fontJson.contains("minecraft:include/default"));
        click(427, 342); // Back
        assertInstanceOf(com.dordatix.client.gui.ViewModelScreen.class, client.field_1755);
    }

    @Test
    void systemFontIsBuiltIntoAPackThatTheReloadLoadsLastAndVanillaDropsIt() throws Exception {
        open();
        searchAndApply("zeta");
        File zeta = new File(DIR, "Zeta.ttf");
        assertEquals(zeta.getAbsolutePath(), ViewModelConfig.load().selectedFontPath);
        File packDir = new File(client.field_1697, "config/dordatix/system_font_pack");
        assertTrue(new File(packDir, "assets/dordatix/font/system.ttf").isFile());
        assertTrue(Files.readString(new File(packDir, "assets/dordatix/font/system.json").toPath()).contains("dordatix:system.ttf"));
        assertEquals("dordatix_system_font", client.loadedResourcePacks.get(client.loadedResourcePacks.size() - 1).method_56926().id());
        assertEquals(class_2960.method_60655("dordatix", "system"), defaultFont());

        open();
        searchAndApply("minecraft");
        assertEquals(class_2583.field_24359, defaultFont());
        assertTrue(client.method_1520().method_29211().stream().noneMatch(p -> p.method_56926().id().equals("dordatix_system_font")));
    }

    @Test
    void savedFontComesBackAtStart() throws Exception {
        // A fresh game in its own JVM and game dir, started with a config that names Bebas Neue.
        File gameDir = new File(client.field_1697, "h6_restart");
        new File(gameDir, "config").mkdirs();
        Files.writeString(new File(gameDir, "config/dordatix.json").toPath(), "{\"selectedFontDisplayName\": \"Bebas Neue\"}");
        Process game = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dfabric.gameDir=" + gameDir, Start.class.getName())
                .directory(gameDir).redirectErrorStream(true).start();
        String out = new String(game.getInputStream().readAllBytes());
        assertEquals(0, game.waitFor(), out);
        assertTrue(out.contains("default font -> dordatix:bebasneue"), out);
    }

    /** Starts the game as the host does and reports the font the default font id now names. */
    public static class Start {
        public static void main(String[] args) throws Exception {
            ClassLoader game = FabricLauncher.start();
            Thread.currentThread().setContextClassLoader(game);
            game.loadClass("net.minecraft.client.main.Main").getMethod("boot").invoke(null);
            Object font = game.loadClass("com.dordatix.client.font.FontApplier").getMethod("getActiveFontLocation").invoke(null);
            System.out.println("default font -> " + font);
        }
    }
}
