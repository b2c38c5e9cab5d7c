// Stand-in for the game's main class: the example host. Loaded woven by the loader stand-in, it
// creates the client (854×480), calls the mod's client entrypoints, presses the mod's open-menu
// key, ticks, renders one frame (HUD, then the screen) into a PNG and prints the texts it drew.
// Each frame it draws counts toward the client's FPS.
// Its steps fire the Fabric API events where the game would, and tests drive the game through them.
package net.minecraft.client.main;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLauncher;
import net.minecraft.class_310;
import net.minecraft.class_332;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;

public final class Main {
    private static class_310 client;

    /** Creates the client and calls the client entrypoints, once. */
    public static synchronized class_310 boot() {
        if (client == null) {
            File gameDir = FabricLoader.getInstance().getGameDir().toFile();
            gameDir.mkdirs();
            client = new class_310(gameDir, 854, 480);
            // Fabric Loader runs these from inside the client's constructor, not after it.
            for (ClientModInitializer entrypoint : FabricLauncher.getEntrypoints("client", ClientModInitializer.class)) {
                entrypoint.onInitializeClient();
            }
        }
        return client;
    }

    /** A key pressed and released, as GLFW reports it. */
    public static void pressKey(int key) {
        client.field_1774.method_1466(client.method_22683().method_4490(), key, 0, 1, 0);
        client.field_1774.method_1466(client.method_22683().method_4490(), key, 0, 0, 0);
    }

    /** The end of a client tick. */
    public static void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** One frame: the HUD, then the open screen on top. */
    public static class_332 renderFrame(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(client.method_22683().method_4486(), client.method_22683().method_4502(), BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        // A solid fill where the game would draw the world.
        context.method_25294(0, 0, image.getWidth(), image.getHeight(), 0xFF6C8FB8);
        client.countFrame();
        // Tick delta is fixed at 1.0 here, while the game's counter gives the fraction of a tick
        // elapsed.
        client.field_1705.method_1753(context, ignoreFreeze -> 1.0F);
        HudRenderCallback.EVENT.invoker().onHudRender(context, ignoreFreeze -> 1.0F);
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 1.0F);
        return context;
    }

    public static void main(String[] args) throws Exception {
        boot();
        pressKey(KeyBindingHelper.REGISTERED.get(0).getBoundKey().code());
        tick();
        class_332 frame = renderFrame(0, 0);
        // The first argument names the PNG, while the game's Main parses launch options instead.
        File out = new File(args.length > 0 ? args[0] : "frame.png");
        ImageIO.write(frame.getImage(), "png", out);
        System.out.println("Screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getName()));
        for (String text : frame.drawnTexts) System.out.println(text);
        System.out.println("Frame written to " + out.getAbsolutePath());
    }
}
