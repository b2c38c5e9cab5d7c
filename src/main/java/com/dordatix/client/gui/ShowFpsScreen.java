/*
 * Edits the FPS overlay's settings by drawing a draggable preview of it and a fixed panel of
 * controls beneath, all writing to the ViewModelConfig singleton. Layout numbers are computed
 * twice, once for drawing and once for click hit tests, and the two must stay identical. Clicking
 * the preview or slider starts a drag mode held in boolean fields. Moving the mouse updates the
 * position through the drag method, or opacity through the drawing method, and releasing ends the
 * mode and persists the config. Toggle and Back clicks save immediately.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.hud.FpsRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ShowFpsScreen extends class_437 {
    /**
     * Returned to by the Back button and by closing.
     */
    private final class_437 parent;
    /**
     * True between a click inside the preview box and the next release.
     */
    private boolean dragging = false;
    /**
     * True between a click on the slider and the next release; drawing reads it to update opacity.
     */
    private boolean draggingSlider = false;

    /**
     * Holds the grab point inside the preview, captured on click, so dragging moves the element
     * without snapping its corner to the cursor.
     */
    private float dragOffsetX = 0;
    private float dragOffsetY = 0;

    private ViewModelConfig config;

    public ShowFpsScreen(class_437 parent) {
        super(class_2561.method_43470("Show FPS Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);

        // Render FPS Element (Preview)
        int textW = 60; // Approximate size
        // Both this method and the click method use this 60 by 20 box, grown by 2 px on each side,
        // as the preview's hit area.
        int textH = 20;

        float fpsX = config.showFpsX;
        float fpsY = config.showFpsY;

        boolean hoverFPS = mouseX >= fpsX - 2 && mouseX <= fpsX + textW + 2 &&
                mouseY >= fpsY - 2 && mouseY <= fpsY + textH + 2;

        // The highlight is painted before the element, so it shows behind it, and it remains
        // during a drag even if the cursor leaves the box.
        if (hoverFPS || dragging) {
             context.method_25294((int)fpsX - 2, (int)fpsY - 2, (int)(fpsX + textW + 2), (int)(fpsY + textH + 2), 0x3300FF00);
             RenderUtils.drawOutlineRoundedRect(context, (int)fpsX - 2, (int)fpsY - 2, textW + 4, textH + 4, 2, 1, 0xFF00FF00);
        }

        FpsRenderer.render(context);

        // Draw Panel
        int w = 200;
        int h = 140;
        int x = (this.field_22789 - w) / 2;
        // The panel is 200 by 140, centred across and 20 px up from the bottom. With a 640 by 360
        // screen it starts at x = 220 and y = 200.
        int y = this.field_22790 - h - 20;

        RenderUtils.drawRoundedRect(context, x, y, w, h, 10, 0xDD000000);
        context.method_25300(this.field_22793, "Show FPS Settings", x + w / 2, y + 10, -1);

        int btnW = 180;
        int btnH = 20;
        int btnX = x + 10;
        int btnY = y + 30;

        // Enable Button
        boolean hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(context, btnX, btnY, btnW, btnH, 4, hover ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(context, btnX, btnY, btnW, btnH, 4, 1, hover ? 0xFFFFFFFF : 0x15FFFFFF);
        // Green text means on and red means off.
        context.method_25300(this.field_22793, "Enabled: " + (config.showFpsEnabled ? "ON" : "OFF"), btnX + btnW / 2, btnY + 6, config.showFpsEnabled ? 0xFF00FF00 : 0xFFFF0000);

        // Rainbow Toggle
        btnY += 30;
        hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(context, btnX, btnY, btnW, btnH, 4, hover ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(context, btnX, btnY, btnW, btnH, 4, 1, hover ? 0xFFFFFFFF : 0x15FFFFFF);
        context.method_25300(this.field_22793, "Rainbow: " + (config.showFpsRainbow ? "ON" : "OFF"), btnX + btnW / 2, btnY + 6, config.showFpsRainbow ? 0xFF00FF00 : 0xFFFF0000);

        // Opacity Slider
        btnY += 30;
        context.method_51433(this.field_22793, "Opacity", btnX, btnY, -1, false);

        int sliderX = btnX + 60;
        int sliderW = 120;
        int sliderH = 10;
        int sliderY = btnY + 4;

        RenderUtils.drawRoundedRect(context, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);

        // Fill is 120 px scaled by opacity; 0.5 draws 60 px.
        int fillW = (int)(sliderW * config.showFpsOpacity);
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, fillW, sliderH, 2, 0x15FFFFFF);

        // Opacity follows the cursor on each frame while the slider is held, clamped to 0 to 1. A
        // cursor 90 px past sliderX gives 0.75, and one past the right end gives 1.
        if (draggingSlider) {
            float val = (float)(mouseX - sliderX) / sliderW;
            val = Math.max(0, Math.min(1, val));
            config.showFpsOpacity = val;
        }

        // Back Button
        btnY += 20;
        hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(context, btnX, btnY, btnW, btnH, 4, hover ? 0x44FF3333 : 0x22FF3333);
        RenderUtils.drawOutlineRoundedRect(context, btnX, btnY, btnW, btnH, 4, 1, hover ? 0xFFFFFFFF : 0xFFFF3333);
        context.method_25300(this.field_22793, "Back", btnX + btnW / 2, btnY + 6, -1);

        // The parent class's drawing runs after the panel, so its output is layered on top.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int textW = 60;
        int textH = 20;
        float fpsX = config.showFpsX;
        float fpsY = config.showFpsY;

        // Checked before any button so the preview takes the click wherever it overlaps the panel.
        if (mouseX >= fpsX - 2 && mouseX <= fpsX + textW + 2 &&
            mouseY >= fpsY - 2 && mouseY <= fpsY + textH + 2) {
            dragging = true;
            dragOffsetX = (float)mouseX - fpsX;
            dragOffsetY = (float)mouseY - fpsY;
            return true;
        }

        int w = 200;
        int h = 140;
        int x = (this.field_22789 - w) / 2;
        int y = this.field_22790 - h - 20;

        int btnW = 180;
        int btnH = 20;
        int btnX = x + 10;
        int btnY = y + 30;

        // Enable
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            config.showFpsEnabled = !config.showFpsEnabled;
            config.save();
            return true;
        }

        btnY += 30;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            config.showFpsRainbow = !config.showFpsRainbow;
            config.save();
            return true;
        }

        // Slider
        int sliderX = btnX + 60;
        int sliderW = 120;
        int sliderH = 10;
        btnY += 30;
        int sliderY = btnY + 4;

        // The vertical range is widened by 5 px each way around the bar, from sliderY-5 to
        // sliderY+15, and both x ends are inclusive.
        if (mouseX >= sliderX && mouseX <= sliderX + sliderW &&
            mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            draggingSlider = true;
            return true;
        }

        // Back
        btnY += 20;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            // Save runs before the parent screen is restored.
            config.save();
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }

        // Clicks that hit nothing fall through to the parent class.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            // Sets the position from the absolute cursor less the grab offset, ignoring deltaX and
            // deltaY. Saving waits for release.
            config.showFpsX = (float)mouseX - dragOffsetX;
            config.showFpsY = (float)mouseY - dragOffsetY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Only one mode ends per release, and the preview drag is checked first.
        if (dragging) {
            dragging = false;
            config.save();
            return true;
        }
        if (draggingSlider) {
            draggingSlider = false;
            config.save();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Covers the entire screen with a translucent black fill.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }

    @Override
    public void method_25419() {
        // Saves and, if field_22787 is set, hands parent to its method_1507, matching Back.
        config.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
