/*
 * Lets the user place and size a sample title and switch the feature on or off, with all values
 * held in the shared ViewModelConfig instance. The draw method renders the sample at titleX/titleY
 * scaled by titleScale, then a panel at the bottom with a toggle, a scale slider and a Back
 * button. The press handler repeats the same layout arithmetic to hit-test those areas, so
 * coordinates must change in both places together. A press on the sample starts a position drag
 * that the drag handler applies; a press on the slider starts a scale drag applied during drawing.
 * The release handler ends whichever drag is active and saves.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TitleTweakerScreen extends class_437 {
    private final class_437 parent;
    /**
     * Set when a press lands on the sample; the release handler clears it.
     */
    private boolean dragging = false;
    /**
     * The scale is not changed in the drag handler but on every draw, from the current mouse X.
     */
    private boolean draggingScale = false;
    /**
     * Distance from the sample's top-left corner to the cursor at press time, so the sample keeps
     * its grip point and does not jump to the cursor.
     */
    private float dragOffsetX = 0;
    private float dragOffsetY = 0;
    /**
     * Edits to this shared object take effect at once; only save() persists them.
     */
    private ViewModelConfig config;

    public TitleTweakerScreen(class_437 parent) {
        super(class_2561.method_43470("Title Tweaker Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background goes first so everything after is drawn over it.
        method_25420(context, mouseX, mouseY, delta);

        int previewW = 150;
        int previewH = 30;
        float previewX = config.titleX;
        float previewY = config.titleY;

        // The hit box is the fixed 150x30 area padded by 2 px and does not follow titleScale.
        boolean hovPreview = mouseX >= previewX - 2 && mouseX <= previewX + previewW + 2
                && mouseY >= previewY - 2 && mouseY <= previewY + previewH + 2;

        if (hovPreview || dragging) {
            context.method_25294((int) previewX - 2, (int) previewY - 2, (int) (previewX + previewW + 2), (int) (previewY + previewH + 2), 0x3300FF00);
            RenderUtils.drawOutlineRoundedRect(context, (int) previewX - 2, (int) previewY - 2, previewW + 4, previewH + 4, 2, 1, 0xFF00FF00);
        }

        // Push, translate, scale, pop confines the scale to the sample text; translating before
        // scaling keeps the position in unscaled screen pixels.
        context.method_51448().method_22903();
        context.method_51448().method_46416(previewX, previewY, 0);
        context.method_51448().method_22905(config.titleScale, config.titleScale, 1.0f);
        context.method_51433(this.field_22787.field_1772, "SAMPLE TITLE", 0, 0, 0xFFFFFFFF, true);
        context.method_51448().method_22909();

        int panelW = 200;
        int panelH = 140;
        // Centred horizontally and placed 20 px above the bottom edge.
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = this.field_22790 - panelH - 20;

        RenderUtils.drawRoundedRect(context, panelX, panelY, panelW, panelH, 10, 0xDD08080C);
        context.method_25300(this.field_22793, "Title Tweaker Settings", panelX + panelW / 2, panelY + 10, 0xFFFFFFFF);

        int btnW = 180;
        int btnH = 20;
        int btnX = panelX + 10;
        int y = panelY + 30;

        boolean hovToggle = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(context, btnX, y, btnW, btnH, 4, hovToggle ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(context, btnX, y, btnW, btnH, 4, 1, hovToggle ? 0xFFFFFFFF : 0x15FFFFFF);
        context.method_25300(this.field_22793, "Enabled: " + (config.titleTweakerEnabled ? "ON" : "OFF"), btnX + btnW / 2, y + 6, config.titleTweakerEnabled ? 0xFF00FF00 : 0xFFFF0000);

        y += 30;
        context.method_51433(this.field_22793, "Scale", btnX, y, 0xFFFFFFFF, false);
        int sliderX = btnX + 50;
        int sliderW = 130;
        int sliderH = 10;
        int sliderY = y + 4;
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);
        // Maps titleScale from 0.1..5.0 onto 0..130 px; a scale of 1.0 gives (0.9 / 4.9) * 130 ≈
        // 23 px.
        int fillW = (int) (((config.titleScale - 0.1f) / 4.9f) * sliderW);
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, fillW, sliderH, 2, 0x15FFFFFF);
        
        // The ratio is clamped to 0..1, giving scales from 0.1 to 5.0; a mouse 65 px into the
        // track gives 0.5, so a scale of 2.55. Nothing is saved until release.
        if (draggingScale) {
            float val = (float) (mouseX - sliderX) / sliderW;
            val = Math.max(0.0f, Math.min(1.0f, val));
            config.titleScale = 0.1f + val * 4.9f;
        }

        y += 30;
        boolean hovBack = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(context, btnX, y, btnW, btnH, 4, hovBack ? 0x44FF3333 : 0x22FF3333);
        RenderUtils.drawOutlineRoundedRect(context, btnX, y, btnW, btnH, 4, 1, hovBack ? 0xFFFFFFFF : 0xFFCC3333);
        context.method_25300(this.field_22793, "Back", btnX + btnW / 2, y + 6, 0xFFFFFFFF);

        // Drawn last so the base class's children appear on top.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Checks the sample, toggle, slider and Back in that order and stops at the first hit, so the
     * sample wins where it overlaps the panel.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Drag Preview
        int previewW = 150;
        int previewH = 30;
        float previewX = config.titleX;
        float previewY = config.titleY;

        if (mouseX >= previewX - 2 && mouseX <= previewX + previewW + 2
                && mouseY >= previewY - 2 && mouseY <= previewY + previewH + 2) {
            dragging = true;
            dragOffsetX = (float) mouseX - previewX;
            dragOffsetY = (float) mouseY - previewY;
            return true;
        }

        int panelW = 200;
        int panelH = 140;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = this.field_22790 - panelH - 20;
        int btnW = 180;
        int btnH = 20;
        int btnX = panelX + 10;
        int y = panelY + 30;

        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            // The toggle is saved immediately rather than on close.
            config.titleTweakerEnabled = !config.titleTweakerEnabled;
            config.save();
            return true;
        }

        int sliderX = btnX + 50;
        int sliderW = 130;
        int sliderH = 10;
        y += 30;
        int sliderY = y + 4;
        // Five extra pixels above and below make the thin track easier to grab; the press only
        // starts the drag, and the value changes on the next draw.
        if (mouseX >= sliderX && mouseX <= sliderX + sliderW && mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            draggingScale = true;
            return true;
        }

        y += 30;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            // Saves before handing parent to method_1507.
            config.save();
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Moves the sample keeping the grab offset, with no clamping to the screen: pressing at (110,
     * 60) on a sample at (100, 50) stores (10, 10), and dragging to (200, 80) puts it at (190,
     * 70).
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            config.titleX = (float) mouseX - dragOffsetX;
            config.titleY = (float) mouseY - dragOffsetY;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A press sets at most one drag flag, so at most one branch runs and config is saved once.
        if (dragging) {
            dragging = false;
            config.save();
            return true;
        }
        if (draggingScale) {
            draggingScale = false;
            config.save();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A translucent dark fill over the whole screen takes the place of the base background.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }

    @Override
    public void method_25419() {
        config.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
