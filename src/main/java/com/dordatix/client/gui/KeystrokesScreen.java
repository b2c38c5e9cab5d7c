/*
 * Lets the player place the keystrokes HUD by dragging a live preview and change its options in a
 * panel near the bottom of the screen. Each frame, method_25394 draws a dark backdrop, then the
 * preview via KeystrokesRenderer, then three toggle rows, an opacity slider and a Back row.
 * method_25402 repeats the same layout math to work out what a press hit; method_25406 ends a drag
 * and method_16014 moves the preview. All values are written straight into the shared
 * ViewModelConfig instance: toggles save at once, drags save on release, and leaving saves before
 * switching back to parent.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.hud.KeystrokesRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Settings screen for the Keystrokes HUD overlay.
 * Allows dragging the HUD around and configuring its options.
 */
@Environment(EnvType.CLIENT)
public class KeystrokesScreen extends class_437 {
    /**
     * Screen switched back to by the Back row and by method_25419, each time after config.save().
     */
    private final class_437 parent;

    // Dragging
    private boolean dragging = false;
    /**
     * Set by a press on the slider track and cleared on the next release; while it is set, each
     * draw moves keystrokesOpacity to the cursor.
     */
    private boolean draggingSlider = false;
    /**
     * Cursor position minus HUD position when the drag started, so the grabbed point stays under
     * the cursor instead of the HUD's corner jumping to it.
     */
    private float dragOffsetX = 0;
    private float dragOffsetY = 0;

    private ViewModelConfig config;

    public KeystrokesScreen(class_437 parent) {
        super(class_2561.method_43470("Keystrokes Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        method_25420(guiGraphics, mouseX, mouseY, delta);

        // Draw HUD preview with glow if hovered/dragging
        int size = 20;
        int gap = 2;
        // With size 20 and gap 2, the box is 64 px wide and 20*3+2*2+10+4 = 78 px tall.
        // method_25402 repeats these constants; if the two copies differ, the glow and the grab
        // area no longer match.
        int fullWidth = size * 3 + gap * 2;
        int fullHeight = size * 3 + gap * 2 + size / 2 + 4;

        float previewX = config.keystrokesX;
        float previewY = config.keystrokesY;

        // Draw glow around keystroke box if hovered or dragging
        boolean hovPreview = mouseX >= previewX - 2 && mouseX <= previewX + fullWidth + 2 &&
                             mouseY >= previewY - 2 && mouseY <= previewY + fullHeight + 2;
        // The hover area is the box grown by 2 px on each side, so 68 by 82 px starting at (X-2,
        // Y-2); the glow also stays on while dragging, even if the cursor outruns the box.
        if (hovPreview || dragging) {
            // Semi-transparent background behind keystroke box for better visibility
            guiGraphics.method_25294((int)previewX - 2, (int)previewY - 2, (int)(previewX + fullWidth + 2), (int)(previewY + fullHeight + 2), 0x3300FF00);
            RenderUtils.drawOutlineRoundedRect(guiGraphics, (int)previewX - 2, (int)previewY - 2, fullWidth + 4, fullHeight + 4, 2, 1, 0xFF00FF00);
        }

        // Draw the actual keystroke HUD as the preview
        KeystrokesRenderer.render(guiGraphics);

        // --- Settings panel at the bottom ---
        int panelW = 200;
        int panelH = 170;
        // The panel is centred horizontally and its bottom sits 20 px above the screen bottom; on
        // a 480 by 270 screen it spans x 140 to 340 and y 80 to 250.
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = this.field_22790 - panelH - 20;

        RenderUtils.drawRoundedRect(guiGraphics, panelX, panelY, panelW, panelH, 10, 0xDD000000);
        guiGraphics.method_25300(this.field_22793, "Keystrokes Settings", panelX + panelW / 2, panelY + 10, 0xFFFFFFFF);

        int btnW = 180;
        int btnH = 20;
        int btnX = panelX + 10;
        // Rows are 30 px apart: toggles start at panelY+30, +60 and +90, the slider row at +120,
        // and the Back row 20 px later at +140, ending at +160 inside the 170 px panel.
        // method_25402 walks the same offsets in the same order.
        int y = panelY + 30;

        // Enabled toggle
        boolean hovToggle = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, hovToggle ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, 1, hovToggle ? 0xFFFFFFFF : 0x15FFFFFF);
        guiGraphics.method_25300(this.field_22793, "Enabled: " + (config.keystrokesEnabled ? "ON" : "OFF"), btnX + btnW / 2, y + 6, config.keystrokesEnabled ? 0xFF00FF00 : 0xFFFF0000);
        y += 30;

        // Rainbow toggle
        boolean hovRainbow = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, hovRainbow ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, 1, hovRainbow ? 0xFFFFFFFF : 0x15FFFFFF);
        guiGraphics.method_25300(this.field_22793, "Rainbow: " + (config.keystrokesRainbow ? "ON" : "OFF"), btnX + btnW / 2, y + 6, config.keystrokesRainbow ? 0xFF00FF00 : 0xFFFF0000);
        y += 30;

        // CPS toggle
        boolean hovCps = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, hovCps ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, 1, hovCps ? 0xFFFFFFFF : 0x15FFFFFF);
        guiGraphics.method_25300(this.field_22793, "Show CPS: " + (config.keystrokesShowCps ? "ON" : "OFF"), btnX + btnW / 2, y + 6, config.keystrokesShowCps ? 0xFF00FF00 : 0xFFFF0000);
        y += 30;

        // Opacity slider
        guiGraphics.method_51433(this.field_22793, "Opacity", btnX, y, 0xFFFFFFFF, false);
        // The track starts 60 px right of the label column, is 120 px wide and sits 4 px below the
        // row top.
        int sliderX = btnX + 60;
        int sliderW = 120;
        int sliderH = 10;
        int sliderY = y + 4;

        // Track
        RenderUtils.drawRoundedRect(guiGraphics, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);
        // Fill
        int fillW = (int)(sliderW * config.keystrokesOpacity);
        // Fill width is the opacity fraction of 120 px, truncated, so opacity 0.25 gives 30 px.
        RenderUtils.drawRoundedRect(guiGraphics, sliderX, sliderY, fillW, sliderH, 2, 0x15FFFFFF);

        // Drag opacity handle
        if (draggingSlider) {
            // Opacity is updated here, in the drawing pass, rather than in method_16014, so it
            // follows the cursor once per frame while the slider is held. A cursor 30 px right of
            // sliderX gives 30/120 = 0.25; positions past either end of the track clamp to 0 or 1.
            float val = (float)(mouseX - sliderX) / sliderW;
            config.keystrokesOpacity = Math.max(0, Math.min(1, val));
        }

        // Back button
        y += 20;
        // The Back row is 20 px below the slider row, not 30, and method_25402 must use the same
        // offset.
        boolean hovBack = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, hovBack ? 0x44FF3333 : 0x22FF3333);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnX, y, btnW, btnH, 4, 1, hovBack ? 0xFFFFFFFF : 0xFFFF3333);
        guiGraphics.method_25300(this.field_22793, "Back", btnX + btnW / 2, y + 6, 0xFFFFFFFF);

        // Called last, so anything the superclass draws lands above the panel.
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Check if clicking on HUD preview (drag it)
        int size = 20;
        int gap = 2;
        int fullWidth = size * 3 + gap * 2;
        int fullHeight = size * 3 + gap * 2 + size / 2 + 4;

        float previewX = config.keystrokesX;
        float previewY = config.keystrokesY;

        // The preview is tested before the panel rows, so where the HUD overlaps a button, a press
        // starts a drag instead of pressing the button.
        if (mouseX >= previewX - 2 && mouseX <= previewX + fullWidth + 2 &&
            mouseY >= previewY - 2 && mouseY <= previewY + fullHeight + 2) {
            dragging = true;
            // Example: a HUD at (100, 50) pressed at (110, 60) stores an offset of (10, 10).
            dragOffsetX = (float)mouseX - previewX;
            dragOffsetY = (float)mouseY - previewY;
            return true;
        }

        // Check buttons
        int panelW = 200;
        int panelH = 170;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = this.field_22790 - panelH - 20;

        int btnW = 180;
        int btnH = 20;
        int btnX = panelX + 10;
        int y = panelY + 30;

        // Enabled toggle
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            // Toggles save right away, unlike drags, which save only on release.
            config.keystrokesEnabled = !config.keystrokesEnabled;
            config.save();
            return true;
        }
        y += 30;

        // Rainbow toggle
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            config.keystrokesRainbow = !config.keystrokesRainbow;
            config.save();
            return true;
        }
        y += 30;

        // CPS toggle
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            config.keystrokesShowCps = !config.keystrokesShowCps;
            config.save();
            return true;
        }
        y += 30;

        // Opacity slider — click to start drag
        int sliderX = btnX + 60;
        int sliderW = 120;
        int sliderH = 10;
        int sliderY = y + 4;
        // The grab area is the 120 px track plus 5 px above and below it, so y runs from sliderY-5
        // to sliderY+15. A press here only arms the drag; the value itself changes on the next
        // draw.
        if (mouseX >= sliderX && mouseX <= sliderX + sliderW && mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            draggingSlider = true;
            return true;
        }
        y += 20;

        // Back button
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            // Saves before switching screens; when field_22787 is null, the switch is skipped and
            // this screen stays open.
            config.save();
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Each drag saves once, here on release, instead of on every move.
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
    public void method_16014(double mouseX, double mouseY) {
        if (dragging) {
            // Keeps the grab offset: with offset (10, 10), moving the cursor to (200, 100) puts
            // the HUD at (190, 90). Positions are not clamped to the screen.
            config.keystrokesX = (float)mouseX - dragOffsetX;
            config.keystrokesY = (float)mouseY - dragOffsetY;
        }
        super.method_16014(mouseX, mouseY);
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Fills the whole screen with translucent black so the game stays visible behind the
        // preview.
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }

    @Override
    public void method_25419() {
        // Leaving this way saves and returns to parent just as the Back row does.
        config.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
