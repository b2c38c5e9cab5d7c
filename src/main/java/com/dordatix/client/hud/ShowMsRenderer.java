/*
 * Draws the value read through method_1562() for field_1724 as "n ms" on a box sized to the text,
 * at the configured position and scale. It returns early when either of those is null. The value
 * stays 0 when method_2871 finds no entry.
 */
package com.dordatix.client.hud;

import com.dordatix.client.config.ViewModelConfig;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ShowMsRenderer {

    public static void render(class_332 context) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (!config.showMsEnabled) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.method_1562() == null) {
            return;
        }

        int ping = 0;
        if (client.method_1562().method_2871(client.field_1724.method_5667()) != null) {
            ping = client.method_1562().method_2871(client.field_1724.method_5667()).method_2959();
        }

        String text = ping + " ms";

        context.method_51448().method_22903();
        context.method_51448().method_46416(config.showMsX, config.showMsY, 0);
        context.method_51448().method_22905(config.showMsScale, config.showMsScale, 1.0f);

        int textWidth = client.field_1772.method_1727(text);
        int padding = 2;

        // The opacity becomes the alpha byte and only the low 24 bits of msBgColor are kept. For
        // example, 0.5 over 0x123456 gives 0x7F123456.
        int finalBgColor = ((int) (config.msBgOpacity * 255) << 24) | (config.msBgColor & 0xFFFFFF);
        // The box is the text width plus 2 px on each side, and 9 + 4 = 13 px tall.
        context.method_25294(0, 0, textWidth + padding * 2, 9 + padding * 2, finalBgColor);

        int textColor = config.msColor;
        if (config.msChroma) {
            // Chroma cycles every 3000 ms at full saturation.
            float hue = (System.currentTimeMillis() % 3000L) / 3000.0f;
            textColor = Color.HSBtoRGB(hue, 1.0f, 1.0f);
        }

        context.method_51433(client.field_1772, text, padding, padding, textColor, config.msShadow);

        context.method_51448().method_22909();
    }
}
