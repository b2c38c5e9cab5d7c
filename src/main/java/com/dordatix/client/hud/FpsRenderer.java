/*
 * Draws an "FPS: n" counter in a fixed 60x20 rounded box at the configured position and scale, and
 * returns at once when showFpsEnabled is off. The pose is pushed, translated and scaled before any
 * drawing and popped at the end, so the box and the text use local coordinates that start at 0,0.
 */
package com.dordatix.client.hud;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.RenderUtils;

import java.awt.Color;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class FpsRenderer {

    public static void render(class_332 context) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (!config.showFpsEnabled)
            return;

        class_310 client = class_310.method_1551();
        int fps = client.method_47599();
        String text = "FPS: " + fps;

        float x = config.showFpsX;
        float y = config.showFpsY;
        float scale = config.showFpsScale;

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22905(scale, scale, 1.0f);

        int w = 60;
        int h = 20;
        // Only the alpha byte is set, so the box is black; an opacity of 0.5 gives 127 << 24,
        // which is 0x7F000000.
        int bg = (int) (config.showFpsOpacity * 255) << 24;

        RenderUtils.drawRoundedRect(context, 0, 0, w, h, 4, bg);

        int color = config.showFpsRainbow ? getRainbowColor(0) : 0xFFFFFF;
        class_327 font = client.field_1772;
        context.method_25300(font, text, w / 2, (h - 8) / 2, color);

        context.method_51448().method_22909();
    }

    private static int getRainbowColor(int offset) {
        // The hue cycles once every 2000 ms; a remainder of 500 ms gives a hue of 0.25.
        float hue = (System.currentTimeMillis() + offset) % 2000 / 2000.0f;
        return Color.HSBtoRGB(hue, 0.8f, 1.0f);
    }
}
