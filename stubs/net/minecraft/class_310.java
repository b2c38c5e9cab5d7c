// Stand-in for the game's MinecraftClient: options, text renderer, window, the open screen, the
// world and the local player, and the calls the mod makes on it. It counts the frames drawn, and
// once a second the count becomes the current FPS.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public class class_310 {
    private static class_310 instance;

    /** options */
    public final class_315 field_1690 = new class_315();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** runDirectory */
    public final File field_1697;
    /** currentScreen */
    public class_437 field_1755;
    /** world */
    public class_638 field_1687;
    /** player */
    public class_746 field_1724;
    /** keyboard */
    public final class_309 field_1774 = new class_309(this);
    /** mouse */
    public final class_312 field_1729 = new class_312(this);
    /** inGameHud */
    public final class_329 field_1705 = new class_329(this);
    private final class_1041 window;
    private final class_340 debugHud = new class_340();
    /** gameRenderer */
    public final class_757 field_1773 = new class_757(this);
    /** particleManager */
    public final class_702 field_1713 = new class_702();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_1144 soundManager = new class_1144();
    private class_634 networkHandler;
    private class_320 session = new class_320("Player");
    private int currentFps;
    private int fpsCounter;
    private long nextFpsUpdate = System.nanoTime() / 1_000_000 + 1000;
    private final class_1060 textureManager = new class_1060();
    private final class_1092 bakedModelManager = new class_1092();
    private class_3283 resourcePackManager;
    /** The packs the last resource reload loaded, lowest priority first. */
    public List<class_3262> loadedResourcePacks = List.of();

    public class_310(File runDirectory, int width, int height) {
        this.field_1697 = runDirectory;
        this.window = new class_1041(width, height);
        instance = this;
        method_15993();
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** getBakedModelManager */
    public class_1092 method_1554() {
        return bakedModelManager;
    }

    /** getResourcePackManager: the packs of <run directory>/resourcepacks */
    public class_3283 method_1520() {
        if (resourcePackManager == null) resourcePackManager = new class_3283(new File(field_1697, "resourcepacks"));
        return resourcePackManager;
    }

    /** reloadResources: scans the packs and loads the enabled ones; done at once here */
    public CompletableFuture<Void> method_1521() {
        method_1520().method_14445();
        loadedResourcePacks = List.copyOf(method_1520().method_29211());
        return CompletableFuture.completedFuture(null);
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // Unlike the game, the old screen gets no removed call, and a null screen stays null with
        // no title or death screen put in its place.
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** onResolutionChanged: recomputes the GUI scale and lays the open screen out again */
    public void method_15993() {
        // The force-Unicode-font flag is always false here, while the game passes its own setting
        // into the scale calculation.
        window.method_15997(window.method_4476(field_1690.method_42450().method_41753(), false));
        if (field_1755 != null) field_1755.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** openChatScreen: vanilla keeps the chat closed while chat is hidden */
    public void method_29041(String text) {
        if (field_1690.method_42539().method_41753() == class_1659.field_7536) return;
        method_1507(new class_408(text));
    }

    /** getCurrentFps */
    public int method_47599() {
        return currentFps;
    }

    /** Counts a drawn frame, as the render loop does; once a second the count becomes the current FPS. */
    public void countFrame() {
        fpsCounter++;
        long now = System.nanoTime() / 1_000_000;
        if (now >= nextFpsUpdate) {
            currentFps = fpsCounter;
            fpsCounter = 0;
            nextFpsUpdate = now + 1000;
        }
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** getSession */
    public class_320 method_1548() {
        return session;
    }

    /** getBufferBuilders */
    public class_4599 method_22940() {
        return bufferBuilders;
    }

    /** getDebugHud */
    public class_340 method_53526() {
        return debugHud;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** Runs a task on the client thread; the caller is on it, so it runs now. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Joins a world as the given player: world, local player and a tab list holding the player. */
    public class_746 joinWorld(String name) {
        session = new class_320(name); // the account the local player plays as
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        networkHandler = new class_634();
        networkHandler.addPlayerListEntry(new class_640(field_1724.method_7334()));
        return field_1724;
    }
}
