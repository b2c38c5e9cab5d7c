/*
 * Draws a keystroke panel: W on the top row, A, S and D below it, two mouse keys, and a space bar.
 * Each key is a rounded box that switches to the pressed colours while its binding reports held.
 * render sets one pose transform for the whole panel and places every key at a local offset from
 * 0,0. drawKey and drawMouseKey each paint a single key, and drawMouseKey can add a half-size CPS
 * line taken from CpsTracker.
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
public class KeystrokesRenderer {
    public static void render(class_332 g) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (!config.keystrokesEnabled)
            return;

        class_310 mc = class_310.method_1551();
        // Nothing is drawn while mc.method_53526().method_53536() returns true.
        if (mc.method_53526().method_53536())
            return;

        float x = config.keystrokesX;
        float y = config.keystrokesY;
        float scale = config.keystrokesScale;

        g.method_51448().method_22903();
        g.method_51448().method_46416(x, y, 0);
        g.method_51448().method_22905(scale, scale, 1.0f);

        int bg = (int) (config.keystrokesOpacity * 255) << 24; // Black with alpha
        // This is the same alpha with every RGB bit set, which gives a translucent white for held
        // keys against the black of bg.
        int pressedBg = (int) (config.keystrokesOpacity * 255) << 24 | 0xFFFFFF;

        int textColor = config.keystrokesRainbow ? getRainbowColor(0) : 0xFFFFFFFF;
        // With rainbow on, held and idle text share one hue, so only the background shows that a
        // key is pressed.
        int pressedTextColor = config.keystrokesRainbow ? getRainbowColor(0) : 0xFF000000;

        class_327 font = mc.field_1772;

        int gap = 2;
        // Each cell is 20 px with a 2 px gap, so column n starts at n * 22. W sits at x = 22, and
        // A, S and D sit at 0, 22 and 44 on row y = 22.
        int size = 20;

        // WASD Row
        float localX = 0;
        float localY = 0;

        // W
        boolean wPressed = mc.field_1690.field_1894.method_1434();
        drawKey(g, font, localX + size + gap, localY, size, size, "W", wPressed, bg, pressedBg, textColor,
                pressedTextColor);

        // A, S, D
        boolean aPressed = mc.field_1690.field_1913.method_1434();
        boolean sPressed = mc.field_1690.field_1881.method_1434();
        boolean dPressed = mc.field_1690.field_1849.method_1434();

        drawKey(g, font, localX, localY + size + gap, size, size, "A", aPressed, bg, pressedBg, textColor,
                pressedTextColor);
        drawKey(g, font, localX + size + gap, localY + size + gap, size, size, "S", sPressed, bg, pressedBg,
                textColor, pressedTextColor);
        drawKey(g, font, localX + (size + gap) * 2, localY + size + gap, size, size, "D", dPressed, bg, pressedBg,
                textColor, pressedTextColor);

        // Mouse Row
        boolean lmb = mc.field_1690.field_1886.method_1434();
        boolean rmb = mc.field_1690.field_1904.method_1434();

        // Splits the 64 px row (three cells plus two gaps) into two keys with one gap between
        // them: (60 + 4 - 2) / 2 = 31, so LMB spans 0 to 31 and RMB spans 33 to 64.
        int mouseWidth = (size * 3 + gap * 2 - gap) / 2;

        drawMouseKey(g, font, localX, localY + (size + gap) * 2, mouseWidth, size, "LMB", lmb, bg, pressedBg,
                textColor, pressedTextColor, config.keystrokesShowCps ? CpsTracker.getLeftCps() : -1);
        drawMouseKey(g, font, localX + mouseWidth + gap, localY + (size + gap) * 2, mouseWidth, size, "RMB", rmb, bg,
                pressedBg, textColor, pressedTextColor,
                config.keystrokesShowCps ? CpsTracker.getRightCps() : -1);

        // Space
        boolean space = mc.field_1690.field_1903.method_1434();
        // The bar spans the full 64 px row and is 20 / 2 + 4 = 14 px tall, on row y = 66.
        drawKey(g, font, localX, localY + (size + gap) * 3, size * 3 + gap * 2, size / 2 + 4, "---", space, bg,
                pressedBg, textColor, pressedTextColor);

        g.method_51448().method_22909();
    }

    private static void drawKey(class_332 g, class_327 font, float x, float y, int w, int h, String text,
            boolean pressed, int bg, int pressedBg, int fg, int pressedFg) {
        RenderUtils.drawRoundedRect(g, (int) x, (int) y, w, h, 4, pressed ? pressedBg : bg);
        int color = pressed ? pressedFg : fg;
        g.method_25300(font, text, (int) (x + w / 2), (int) (y + (h - 8) / 2), color);
    }

    private static void drawMouseKey(class_332 g, class_327 font, float x, float y, int w, int h, String text,
            boolean pressed, int bg, int pressedBg, int fg, int pressedFg, int cps) {
        RenderUtils.drawRoundedRect(g, (int) x, (int) y, w, h, 4, pressed ? pressedBg : bg);
        int color = pressed ? pressedFg : fg;

        if (cps >= 0) {
            g.method_25300(font, text, (int) (x + w / 2), (int) y + 2, color);
            // Scale small text for CPS
            g.method_51448().method_22903();
            g.method_51448().method_22905(0.5f, 0.5f, 1.0f);
            // The coordinates are doubled because they pass through the 0.5 scale. With x = 0 and
            // w = 31, the integer w / 2 is 15, giving 30, which lands back at 15.
            g.method_25300(font, cps + " CPS", (int) ((x + w / 2) * 2), (int) ((y + 12) * 2), color);
            g.method_51448().method_22909();
        } else {
            g.method_25300(font, text, (int) (x + w / 2), (int) (y + (h - 8) / 2), color);
        }
    }

    private static int getRainbowColor(int offset) {
        // The offset shifts the phase of the 2000 ms cycle; every call in this class passes 0.
        float hue = (System.currentTimeMillis() + offset) % 2000 / 2000.0f;
        return Color.HSBtoRGB(hue, 0.8f, 1.0f);
    }
}
