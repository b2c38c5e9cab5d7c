/*
 * Shows a centered 200x100 panel with one horizontal slider that edits the shared
 * ViewModelConfig's glintStrength over 0 to 5, plus a Back button. Pressing the mouse on the
 * slider sets draggingSlider; while it is set, each draw call maps the mouse x onto the strength,
 * and the release clears it and saves. The draw and click methods each recompute the same panel
 * geometry from the screen size, so layout changes must be made in both. Back and close both save
 * and then switch to the parent screen.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class VisualGlintScreen extends class_437 {
    /**
     * Screen switched back to on Back or close.
     */
    private final class_437 parent;
    private boolean draggingSlider = false;
    /**
     * Edits go into this instance directly; save() is called on release, Back and close.
     */
    private ViewModelConfig config;

    public VisualGlintScreen(class_437 parent) {
        super(class_2561.method_43470("Visual Glint Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        
        int x = (this.field_22789 - 200) / 2;
        int y = (this.field_22790 - 100) / 2;
        
        // Main Panel
        RenderUtils.drawRoundedRect(context, x, y, 200, 100, 10, 0xDD000000);
        
        context.method_25300(this.field_22793, "Visual Glint", x + 200 / 2, y + 10, 0xFFFFFFFF);
        
        // Slider
        int sliderX = x + 10;
        int sliderY = y + 30;
        int sliderW = 180;
        int sliderH = 10;
        
        String text = "Glint Strength: " + String.format("%.2f", config.glintStrength);
        context.method_25300(this.field_22793, text, x + 200 / 2, sliderY, 0xFFFFFFFF);
        
        sliderY += 14;
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);
        // The fill is a fraction of the 180px track: strength 2.5 gives 0.5 and a fill of 90px.
        float percent = config.glintStrength / 5.0f; // Max 5
        int fillW = (int)(sliderW * percent);
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, fillW, sliderH, 2, 0xFF4A90E2);
        
        // The drag update runs after the fill is drawn, so the new value shows on the next draw
        // call. Example: the mouse 90px right of sliderX gives 90/180 = 0.5 and strength 2.5. The
        // clamp turns positions left or right of the track into 0 or 5.
        if (this.draggingSlider) {
            percent = (float)(mouseX - sliderX) / sliderW;
            percent = Math.max(0, Math.min(1, percent));
            config.glintStrength = percent * 5.0f;
        }

        // Back Button
        int btnW = 180;
        int btnH = 20;
        int btnX = x + 10;
        int btnY = y + 70;
        // The click handler uses the same half-open bounds, so hover and click areas are
        // identical.
        boolean hovered = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        
        RenderUtils.drawRoundedRect(context, btnX, btnY, btnW, btnH, 4, hovered ? 0x0CFFFFFF : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(context, btnX, btnY, btnW, btnH, 4, 1, hovered ? 0xFFFFFFFF : 0x08FFFFFF);

        context.method_25300(this.field_22793, "Back", btnX + btnW/2, btnY + 6, hovered ? 0xFFFFFFFF : 0xFFAAAAAA);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int x = (this.field_22789 - 200) / 2;
        int y = (this.field_22790 - 100) / 2;
        
        int sliderX = x + 10;
        // This must match the drawn track: y + 30 for the label plus the 14px step. The hit box
        // adds 5px above and below the 10px track.
        int sliderY = y + 30 + 14;
        int sliderW = 180;
        int sliderH = 10;
        
        if (mouseX >= sliderX && mouseX <= sliderX + sliderW && mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            this.draggingSlider = true;
            return true;
        }

        int btnY = y + 70;
        int btnW = 180;
        int btnH = 20;
        int btnX = x + 10;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
            config.save();
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Saving only on release avoids a write on every drag update; a release with no drag goes
        // to the base class.
        if (this.draggingSlider) {
            this.draggingSlider = false;
            config.save();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }
    
    @Override
    public void method_25419() {
        config.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
