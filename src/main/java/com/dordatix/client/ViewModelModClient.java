/*
 * Sets up the client once at startup: it registers the menu key binding from the saved config, a
 * tick listener that opens ViewModelScreen when that binding fires, and a HUD callback that draws
 * the four overlays every frame. It also registers an attack listener that records the last player
 * hit and when. The two static attack fields are shared state read elsewhere for kill effects.
 * updateKeybind changes the registered binding later, so onInitializeClient must have run before
 * it is called.
 */
package com.dordatix.client;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.font.FontApplier;
import com.dordatix.client.font.FontManager;
import com.dordatix.client.gui.ViewModelScreen;
import com.dordatix.client.hud.FpsRenderer;
import com.dordatix.client.hud.KeystrokesRenderer;
import com.dordatix.client.hud.ShowCpsRenderer;
import com.dordatix.client.hud.ShowMsRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class ViewModelModClient implements ClientModInitializer {
    /** The player the local player last hit, or -1; read by LivingEntityMixin for kill effects. */
    public static int lastAttackedPlayerId = -1;
    /**
     * Wall-clock milliseconds of that hit, 0 when there is none; LivingEntityMixinTest expects a
     * death 9.9 s after the hit to count and one 10 s after it not to.
     */
    public static long lastAttackTime = 0;

    private static class_304 openGuiKey;

    @Override
    public void onInitializeClient() {
        ViewModelConfig config = ViewModelConfig.getInstance();

        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.dordatix.open_gui", class_3675.class_307.field_1668, config.openGuiKey, "category.dordatix"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openGuiKey.method_1436()) {
                client.method_1507(new ViewModelScreen());
            }
        });

        // The overlays are drawn in this order each frame, so where two overlap the later one is
        // on top.
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            FpsRenderer.render(context);
            ShowCpsRenderer.render(context);
            ShowMsRenderer.render(context);
            KeystrokesRenderer.render(context);
        });

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Only player targets are recorded; a hit on any other entity leaves the previous
            // player id and time as they were.
            if (world.method_8608() && entity instanceof class_1657) {
                lastAttackedPlayerId = entity.method_5628();
                lastAttackTime = System.currentTimeMillis();
            }
            return class_1269.field_5811;
        });

        // Restore the saved font; an empty name is the vanilla font and needs no font scan.
        if (config.selectedFontDisplayName != null && !config.selectedFontDisplayName.isEmpty()) {
            // A saved name that matches no font leaves the default font in place, with no warning.
            FontManager.getInstance().findByDisplayName(config.selectedFontDisplayName)
                    .ifPresent(f -> FontApplier.applyFont(f.ttfFile, f.displayName, f.internalName));
        }
    }

    public static boolean isFullbrightEnabled() {
        return ViewModelConfig.getInstance().fullbright;
    }

    /** Binds the open-menu key to a new key code, as ViewModelScreen's Keybind box asks. */
    public static void updateKeybind(int keyCode) {
        // This changes only the live binding and never writes config.openGuiKey, so saving the new
        // key is up to the caller.
        openGuiKey.method_1422(class_3675.class_307.field_1668.method_1447(keyCode));
        class_304.method_1426();
    }
}
