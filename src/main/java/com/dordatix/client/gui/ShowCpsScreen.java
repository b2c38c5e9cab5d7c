/*
 * Lets the user place and tune the CPS overlay. It draws a movable preview and a bottom-centred
 * panel with two toggles, an opacity slider and a Back button, and each control writes straight to
 * fields of the shared ViewModelConfig instance. The drawing method and the click method each
 * rebuild the same layout from the screen size, so any offset or size change must be made in both
 * or hit areas drift from what is drawn. A click sets a drag flag, the drag method moves the
 * preview while that flag holds, and release clears it and saves. Opacity is read from the cursor
 * during drawing instead.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.hud.ShowCpsRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ShowCpsScreen extends class_437 {
    /**
     * Screen shown again when Back is pressed or this screen is closed.
     */
    private final class_437 parent;
    /**
     * Set by a click on the preview and cleared on release; the drag method moves the preview only
     * while it is true.
     */
    private boolean dragging = false;
    /**
     * Set by a click on the slider and cleared on release; while true, every draw pass recomputes
     * opacity from the cursor x.
     */
    private boolean draggingSlider = false;

    /**
     * Cursor position relative to the preview's top-left corner when it was grabbed, so the
     * grabbed point stays under the cursor instead of the corner jumping to it.
     */
    private float dragOffsetX = 0;
    private float dragOffsetY = 0;

    private ViewModelConfig config;

    public ShowCpsScreen(class_437 parent) {
        super(class_2561.method_43470("Show CPS Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);

        // Render CPS Element (Preview)
        int textW = 60;
        // The preview box is a fixed 60 by 20 with 2 px of padding per side, not the measured
        // text; the click method repeats these numbers.
        int textH = 20;

        float cpsX = config.showCpsX;
        float cpsY = config.showCpsY;

        boolean hoverCPS = mouseX >= cpsX - 2 && mouseX <= cpsX + textW + 2 &&
                mouseY >= cpsY - 2 && mouseY <= cpsY + textH + 2;

        // The tint and outline are drawn before the element itself, so the element sits on top of
        // them. They stay visible while dragging even if the cursor runs ahead of the box.
        if (hoverCPS || dragging) {
             context.method_25294((int)cpsX - 2, (int)cpsY - 2, (int)(cpsX + textW + 2), (int)(cpsY + textH + 2), 0x3300FF00);
             RenderUtils.drawOutlineRoundedRect(context, (int)cpsX - 2, (int)cpsY - 2, textW + 4, textH + 4, 2, 1, 0xFF00FF00);
        }

        ShowCpsRenderer.render(context);

        int w = 200;
        int h = 140;
        // Centres the panel horizontally, 20 px above the bottom edge. On an 854 by 480 screen x =
        // 327 and y = 320, and the rows fall at y+30, y+60, y+90 and y+110.
        int x = (this.field_22789 - w) / 2;
        int y = this.field_22790 - h - 20;

        RenderUtils.drawRoundedRect(context, x, y, w, h, 10, 0xDD000000);
        context.method_25300(this.field_22793, "Show CPS Settings", x + w / 2, y + 10, -1);

        int btnW = 180;
        int btnH = 20;
        int btnX = x + 10;
        int btnY = y + 30;

        // Button tests are half-open, so a cursor at btnX+180 or btnY+20 counts as outside.
        boolean hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(context, btnX, btnY, btnW, btnH, 4, hover ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(context, btnX, btnY, btnW, btnH, 4, 1, hover ? 0xFFFFFFFF : 0x15FFFFFF);
        // The label colour mirrors the state: green for on, red for off.
        context.method_25300(this.field_22793, "Enabled: " + (config.showCpsEnabled ? "ON" : "OFF"), btnX + btnW / 2, btnY + 6, config.showCpsEnabled ? 0xFF00FF00 : 0xFFFF0000);

        // Rainbow Toggle
        btnY += 30;
        hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(context, btnX, btnY, btnW, btnH, 4, hover ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(context, btnX, btnY, btnW, btnH, 4, 1, hover ? 0xFFFFFFFF : 0x15FFFFFF);
        context.method_25300(this.field_22793, "Rainbow: " + (config.showCpsRainbow ? "ON" : "OFF"), btnX + btnW / 2, btnY + 6, config.showCpsRainbow ? 0xFF00FF00 : 0xFFFF0000);

        // Opacity Slider
        btnY += 30;
        context.method_51433(this.field_22793, "Opacity", btnX, btnY, -1, false);

        int sliderX = btnX + 60;
        int sliderW = 120;
        int sliderH = 10;
        int sliderY = btnY + 4;

        RenderUtils.drawRoundedRect(context, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);

        // Fill width is opacity times 120, so 0.25 fills 30 px.
        int fillW = (int)(sliderW * config.showCpsOpacity);
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, fillW, sliderH, 2, 0x15FFFFFF);

        // Opacity changes here, not in the drag method, so it tracks the cursor on every frame the
        // slider is held. A cursor 30 px right of sliderX gives 30/120 = 0.25, and any point left
        // of the bar clamps to 0.
        if (draggingSlider) {
            float val = (float)(mouseX - sliderX) / sliderW;
            val = Math.max(0, Math.min(1, val));
            config.showCpsOpacity = val;
        }

        // The Back row starts 20 px below the opacity row, which leaves 6 px under the 10 px bar,
        // since the bar starts 4 px down.
        btnY += 20;
        hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(context, btnX, btnY, btnW, btnH, 4, hover ? 0x44FF3333 : 0x22FF3333);
        RenderUtils.drawOutlineRoundedRect(context, btnX, btnY, btnW, btnH, 4, 1, hover ? 0xFFFFFFFF : 0xFFFF3333);
        context.method_25300(this.field_22793, "Back", btnX + btnW / 2, btnY + 6, -1);

        // The parent class draws last, so anything it adds lands over this panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int textW = 60;
        int textH = 20;
        float cpsX = config.showCpsX;
        float cpsY = config.showCpsY;

        // The preview is tested first, so where it overlaps the panel a click starts a drag rather
        // than pressing a button.
        if (mouseX >= cpsX - 2 && mouseX <= cpsX + textW + 2 &&
            mouseY >= cpsY - 2 && mouseY <= cpsY + textH + 2) {
            dragging = true;
            dragOffsetX = (float)mouseX - cpsX;
            dragOffsetY = (float)mouseY - cpsY;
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

        // Toggles flip and save at once, while drags save only on release.
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            config.showCpsEnabled = !config.showCpsEnabled;
            config.save();
            return true;
        }

        btnY += 30;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            config.showCpsRainbow = !config.showCpsRainbow;
            config.save();
            return true;
        }

        int sliderX = btnX + 60;
        int sliderW = 120;
        int sliderH = 10;
        btnY += 30;
        int sliderY = btnY + 4;

        // The slider also accepts clicks up to 5 px above and below the 10 px bar, and its x
        // bounds are inclusive.
        if (mouseX >= sliderX && mouseX <= sliderX + sliderW &&
            mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            draggingSlider = true;
            return true;
        }

        btnY += 20;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            // Saves first so any pending change is written before leaving.
            config.save();
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            // The new position is the absolute cursor minus the grab offset, and deltaX and deltaY
            // are ignored. The change stays in memory until release saves it.
            config.showCpsX = (float)mouseX - dragOffsetX;
            config.showCpsY = (float)mouseY - dragOffsetY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // The preview flag is checked first, and each release clears at most one flag.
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
        // Dims the whole screen with translucent black.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }

    @Override
    public void method_25419() {
        // Any other way of closing also saves and, when field_22787 is set, passes parent to its
        // method_1507.
        config.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
