/*
 * Edits the Show MS settings held in the shared ViewModelConfig through a draggable preview drawn
 * by ShowMsRenderer, three on/off toggles, scale and opacity sliders and a Back button.
 * method_25394 and method_25402 each work out the same layout from field_22789 and field_22790, so
 * any change to sizes or spacing must be made in both or clicks will miss what is drawn. A click
 * sets a drag flag. method_25403 moves the preview, the draw method turns the mouse position into
 * slider values, and method_25406 clears the flags and saves.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.hud.ShowMsRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ShowMsScreen extends class_437 {

    /**
     * Passed to field_22787.method_1507 when leaving by Back or by method_25419.
     */
    private final class_437 parent;
    /**
     * Edits write straight into this shared instance, and only save() persists them.
     */
    private ViewModelConfig config;
    /**
     * Set when a click lands in the preview box and cleared on release; while set, method_25403
     * moves the preview.
     */
    private boolean dragging = false;
    /**
     * While set, the draw method recomputes the scale from the mouse x on every call.
     */
    private boolean draggingScale = false;
    private boolean draggingOpacity = false;
    /**
     * The gap between the click point and the preview corner, so the grabbed point stays under the
     * cursor: a click at (110,55) on a preview at (100,50) stores (10,5), and the mouse at
     * (200,80) puts the preview at (190,75).
     */
    private float dragOffsetX = 0, dragOffsetY = 0;

    public ShowMsScreen(class_437 parent) {
        super(class_2561.method_43470("Show MS Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        // Drawn first so the preview and panel paint over it.
        this.method_25420(g, mx, my, delta);

        // Draw Preview (Draggable)
        int w = 50, h = 12;
        float previewX = config.showMsX;
        float previewY = config.showMsY;
        // The 50x12 area plus a 2 px margin, edges inclusive; method_25402 must test the same box.
        boolean hovPreview = mx >= previewX - 2 && mx <= previewX + w + 2 && my >= previewY - 2 && my <= previewY + h + 2;

        //draw box if hovered or dragging
        if (hovPreview || dragging) {
            g.method_25294((int)previewX - 2, (int)previewY - 2, (int)(previewX + w + 2), (int)(previewY + h + 2), 0x3300FF00);
            RenderUtils.drawOutlineRoundedRect(g, (int)previewX - 2, (int)previewY - 2, w + 4, h + 4, 2, 1, 0xFF00FF00);
        }

        // Drawn after the highlight so the overlay text sits on top of the green box.
        ShowMsRenderer.render(g);

        // Draw Menu
        int panelW = 200, panelH = 200;
        // Centred horizontally with its bottom 20 px above the screen bottom: a 480-high screen
        // gives panelY 260.
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = this.field_22790 - panelH - 20;

        RenderUtils.drawRoundedRect(g, panelX, panelY, panelW, panelH, 10, 0xDD080808);
        g.method_25300(this.field_22793, "Show MS Settings", panelX + panelW / 2, panelY + 10, 0xFFFFFFFF);

        int btnW = 180, btnH = 20, btnX = panelX + 10;
        // Rows step down 30 px from here, and method_25402 repeats the same steps.
        int y = panelY + 30;

        // Enabled Toggle
        boolean hovToggle = mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH;
        RenderUtils.drawRoundedRect(g, btnX, y, btnW, btnH, 4, hovToggle ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(g, btnX, y, btnW, btnH, 4, 1, hovToggle ? 0xFFFFFFFF : 0x15FFFFFF);
        g.method_25300(this.field_22793, "Enabled: " + (config.showMsEnabled ? "ON" : "OFF"), btnX + btnW / 2, y + 6,
                config.showMsEnabled ? 0xFF00FF00 : 0xFFFF0000);
        y += 30;

        // Chroma Toggle
        boolean hovChroma = mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH;
        RenderUtils.drawRoundedRect(g, btnX, y, btnW, btnH, 4, hovChroma ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(g, btnX, y, btnW, btnH, 4, 1, hovChroma ? 0xFFFFFFFF : 0x15FFFFFF);
        g.method_25300(this.field_22793, "Chroma: " + (config.msChroma ? "ON" : "OFF"), btnX + btnW / 2, y + 6,
                config.msChroma ? 0xFF00FF00 : 0xFFFF0000);
        y += 30;

        // Shadow Toggle
        boolean hovShadow = mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH;
        RenderUtils.drawRoundedRect(g, btnX, y, btnW, btnH, 4, hovShadow ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(g, btnX, y, btnW, btnH, 4, 1, hovShadow ? 0xFFFFFFFF : 0x15FFFFFF);
        g.method_25300(this.field_22793, "Text Shadow: " + (config.msShadow ? "ON" : "OFF"), btnX + btnW / 2, y + 6,
                config.msShadow ? 0xFF00FF00 : 0xFFFF0000);
        y += 30;

        // Scale Slider
        g.method_51433(this.field_22793, "Scale", btnX, y, 0xFFFFFFFF, false);
        int sliderX = btnX + 50;
        int sliderW = 130;
        int sliderH = 10;
        int sliderY = y + 4;

        RenderUtils.drawRoundedRect(g, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);
        // Maps scale 0.5 to 3.0 onto 0 to 130 px, so scale 1.75 gives (1.25 / 2.5) * 130 = 65.
        int fillW = (int) ((config.showMsScale - 0.5f) / 2.5f * sliderW); // Range 0.5 to 3.0
        RenderUtils.drawRoundedRect(g, sliderX, sliderY, fillW, sliderH, 2, 0x15FFFFFF);

        // The value follows the mouse from here, not from method_25403. A mouse at sliderX + 65
        // gives 0.5 and scale 1.75, and the clamp pins drags past either end to 0.5 or 3.0.
        if (draggingScale) {
            float val = (float) (mx - sliderX) / sliderW;
            val = Math.max(0, Math.min(1, val));
            config.showMsScale = 0.5f + val * 2.5f;
        }
        y += 30;


        // Opacity Slider
        g.method_51433(this.field_22793, "Opacity", btnX, y, 0xFFFFFFFF, false);
        // Both sliders share the same x and width; only the row moves.
        sliderX = btnX + 50;
        sliderY = y + 4;

        RenderUtils.drawRoundedRect(g, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);
        // Opacity 0 to 1 maps straight to width, so 0.4 gives 52 px.
        int opacityFillW = (int) (config.msBgOpacity * sliderW);
        RenderUtils.drawRoundedRect(g, sliderX, sliderY, opacityFillW, sliderH, 2, 0x15FFFFFF);

        // Clamped to 0 to 1 like the scale, so dragging past the track end pins the value.
        if (draggingOpacity) {
            float val = (float) (mx - sliderX) / sliderW;
            config.msBgOpacity = Math.max(0, Math.min(1, val));
        }
        // With panelY 260 the Back button spans 430 to 450, inside the panel that ends at 460.
        y += 20; // Smaller spacing before the bottom button


        // Back Button
        boolean hovBack = mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH;
        RenderUtils.drawRoundedRect(g, btnX, y, btnW, btnH, 4, hovBack ? 0x44FF3333 : 0x22FF3333);
        RenderUtils.drawOutlineRoundedRect(g, btnX, y, btnW, btnH, 4, 1, hovBack ? 0xFFFFFFFF : 0xFFCC3333);
        g.method_25300(this.field_22793, "Back", btnX + btnW / 2, y + 6, 0xFFFFFFFF);

        // Called last so whatever the superclass draws lands on top of the panel.
        super.method_25394(g, mx, my, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int w = 50, h = 12;
        float previewX = config.showMsX;
        float previewY = config.showMsY;

        // Tested before the panel so a click on a preview that overlaps a button starts a drag
        // instead of pressing it.
        if (mouseX >= previewX - 2 && mouseX <= previewX + w + 2 && mouseY >= previewY - 2 && mouseY <= previewY + h + 2) {
            dragging = true;
            dragOffsetX = (float) mouseX - previewX;
            dragOffsetY = (float) mouseY - previewY;
            return true;
        }

        int panelW = 200, panelH = 200;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = this.field_22790 - panelH - 20;
        int btnW = 180, btnH = 20, btnX = panelX + 10;
        int y = panelY + 30;

        // Enabled Toggle
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            // Each toggle flips and saves at once, and returning true stops later hit tests.
            config.showMsEnabled = !config.showMsEnabled;
            config.save();
            return true;
        }
        y += 30;

        // Chroma Toggle
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            config.msChroma = !config.msChroma;
            config.save();
            return true;
        }
        y += 30;

        // Shadow Toggle
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            config.msShadow = !config.msShadow;
            config.save();
            return true;
        }
        y += 30;

        // Scale Slider
        int sliderX = btnX + 50;
        int sliderW = 130;
        int sliderH = 10;
        int sliderY = y + 4;
        // The hit area reaches 5 px above and below the 10 px track. It only starts the drag; the
        // value changes on the next draw.
        if (mouseX >= sliderX && mouseX <= sliderX+sliderW && mouseY >= sliderY-5 && mouseY <= sliderY+sliderH+5) {
            draggingScale = true;
            return true;
        }
        y += 30;

        // Opacity Slider
        sliderY = y + 4;
        if (mouseX >= sliderX && mouseX <= sliderX+sliderW && mouseY >= sliderY-5 && mouseY <= sliderY+sliderH+5) {
            draggingOpacity = true;
            return true;
        }
        y += 20;


        // Back Button
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            // Saves before passing parent on, and skips the hand-off when field_22787 is null.
            config.save();
            if (field_22787 != null) field_22787.method_1507(parent);
            return true;
        }

        // Clicks that hit nothing here go to the superclass.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            // Position is the mouse minus the grab offset and is not clamped to the screen.
            config.showMsX = (float) mouseX - dragOffsetX;
            config.showMsY = (float) mouseY - dragOffsetY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A preview drag ends before slider drags are checked. Saving happens once on release, not
        // on every move.
        if (dragging) {
            dragging = false;
            config.save();
            return true;
        }
        // Both slider flags are cleared together, whichever one was set.
        if (draggingScale || draggingOpacity) {
            draggingScale = false;
            draggingOpacity = false;
            config.save();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float delta) {
        // A translucent fill over the whole screen, drawn by the draw method before anything else.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }

    @Override
    public void method_25419() {
        // Saves on this exit too, so Back and this path leave the same state on disk.
        config.save();
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
