/*
 * Draws the left-button count from CpsTracker in a 60x20 rounded box at the configured position
 * and scale. It skips drawing when showCpsEnabled is off or when mc.method_53526().method_53536()
 * is true. While the field_1886 binding is held, the box turns translucent white and the text
 * switches to the pressed colour, matching the keys in the keystroke panel.
 */
package com.dordatix.client.hud;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.RenderUtils;
import com.dordatix.client.util.CpsTracker;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ShowCpsRenderer {
    public static void render(class_332 g) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (!config.showCpsEnabled)
            return;

        class_310 mc = class_310.method_1551();
        if (mc.method_53526().method_53536())
            return;

        float x = config.showCpsX;
        float y = config.showCpsY;
        float scale = config.showCpsScale;

        g.method_51448().method_22903();
        g.method_51448().method_46416(x, y, 0);
        g.method_51448().method_22905(scale, scale, 1.0f);

        int bg = (int) (config.showCpsOpacity * 255) << 24;
        // This is the same alpha as bg with every RGB bit set; at opacity 1.0 it is 0xFFFFFFFF.
        int pressedBg = (int) (config.showCpsOpacity * 255) << 24 | 0xFFFFFF;

        int textColor = config.showCpsRainbow ? getRainbowColor(0) : 0xFFFFFFFF;
        int pressedTextColor = config.showCpsRainbow ? getRainbowColor(0) : 0xFF000000;

        class_327 font = mc.field_1772;

        int w = 60;
        int h = 20;

        boolean pressed = mc.field_1690.field_1886.method_1434();

        RenderUtils.drawRoundedRect(g, 0, 0, w, h, 4, pressed ? pressedBg : bg);
        int color = pressed ? pressedTextColor : textColor;

        // Only the left count is shown; getRightCps is not read here.
        String text = "CPS: " + CpsTracker.getLeftCps();
        g.method_25300(font, text, w / 2, (h - 8) / 2, color);

        g.method_51448().method_22909();
    }

    private static int getRainbowColor(int offset) {
        // This uses the same 2000 ms formula on the same clock as the other renderers, so their
        // rainbow colours stay in step.
        float hue = (System.currentTimeMillis() + offset) % 2000 / 2000.0f;
        return Color.HSBtoRGB(hue, 0.8f, 1.0f);
    }
}
