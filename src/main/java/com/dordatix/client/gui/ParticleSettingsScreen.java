/*
 * Shows a centered panel that edits two particle options in the shared ViewModelConfig: an
 * all-particles toggle and a multiplier slider from 0 to 5, plus a Back button. The draw method
 * and the click handler each recompute the same layout from the screen size, so hit boxes match
 * the drawn widgets only while both use the same numbers. A press on the slider sets
 * draggingSlider. While it is set, each drawn frame maps mouse x to the multiplier, and the
 * release handler clears it and saves. Back and closing both save and return to the parent screen.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ParticleSettingsScreen extends class_437 {
    /**
     * Screen shown again when this one is left by Back or close; it is passed to the switch call
     * unchanged.
     */
    private final class_437 parent;
    private ViewModelConfig config;
    /**
     * True from a press on the slider until the next release; while true, the draw method rewrites
     * particleMultiplier every frame.
     */
    private boolean draggingSlider = false;

    public ParticleSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Particle Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        this.method_25420(g, mx, my, delta);
        
        int panelW = 200;
        int panelH = 120;
        // Centers the panel, e.g. a 400-wide screen gives panelX = (400 - 200) / 2 = 100.
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;
        
        RenderUtils.drawRoundedRect(g, panelX, panelY, panelW, panelH, 10, 0xDD0A0A0E);
        RenderUtils.drawOutlineRoundedRect(g, panelX, panelY, panelW, panelH, 10, 1, 0x15FFFFFF);
        
        g.method_25300(this.field_22793, "Particle Settings", panelX + panelW/2, panelY + 10, 0xFFFFFFFF);
        
        int btnW = 180;
        int btnH = 20;
        int btnX = panelX + 10;
        // Rows start 30 below the panel top and step down by 30 in this order: toggle, slider,
        // Back. The click handler repeats these offsets.
        int y = panelY + 30;
        
        // Disable All toggle
        boolean hovToggle = mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH;
        RenderUtils.drawRoundedRect(g, btnX, y, btnW, btnH, 4, hovToggle ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(g, btnX, y, btnW, btnH, 4, 1, hovToggle ? 0xFFFFFFFF : 0x15FFFFFF);
        g.method_25300(this.field_22793, "Disable All Particles: " + (config.disableAllParticles ? "ON" : "OFF"), btnX + btnW/2, y + 6, config.disableAllParticles ? 0xFF3333 : 0x33FF33);
        
        y += 30;
        
        // Slider
        g.method_25303(this.field_22793, "Multiplier: " + String.format("%.2fx", config.particleMultiplier), btnX, y, 0xFFFFFF);
        int sliderX = btnX + 90;
        int sliderW = 90;
        int sliderH = 10;
        int sliderY = y + 4;
        
        RenderUtils.drawRoundedRect(g, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);
        // Scales the 0–5 multiplier to a 0–1 fraction, so 2.5 gives 0.5 and fillW = 45 of 90
        // pixels.
        float sliderVal = config.particleMultiplier / 5.0f;
        int fillW = (int)(sliderW * sliderVal);
        RenderUtils.drawRoundedRect(g, sliderX, sliderY, fillW, sliderH, 2, 0x15FFFFFF);
        
        if (draggingSlider) {
            // Maps mouse x to the multiplier, clamped so dragging past either end pins it at 0 or
            // 5. A mouse at sliderX + 45 gives 0.5 × 5 = 2.5. The value is not saved here; saving
            // waits for the release.
            float val = (float)(mx - sliderX) / sliderW;
            val = Math.max(0, Math.min(1, val));
            config.particleMultiplier = val * 5.0f;
        }
        
        y += 30;
        
        // Back button
        boolean hovBack = mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH;
        RenderUtils.drawRoundedRect(g, btnX, y, btnW, btnH, 4, hovBack ? 0x44FF3333 : 0x22FF3333);
        RenderUtils.drawOutlineRoundedRect(g, btnX, y, btnW, btnH, 4, 1, hovBack ? 0xFFFFFFFF : 0xFFCC3333);
        g.method_25300(this.field_22793, "Back", btnX + btnW/2, y + 6, 0xFFFFFF);
        
        super.method_25394(g, mx, my, delta);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        int panelW = 200;
        int panelH = 120;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;
        
        int btnW = 180;
        int btnH = 20;
        int btnX = panelX + 10;
        int y = panelY + 30;
        
        // Disable All toggle
        if (mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH) {
            // Flips the flag and saves at once, unlike the slider, which saves only on release.
            config.disableAllParticles = !config.disableAllParticles;
            config.save();
            return true;
        }
        
        // Slider
        y += 30;
        int sliderX = btnX + 90;
        int sliderW = 90;
        int sliderH = 10;
        int sliderY = y + 4;
        // Accepts clicks up to 5 pixels above and below the bar and includes its right edge, a
        // looser box than the buttons use.
        if (mx >= sliderX && mx <= sliderX + sliderW && my >= sliderY - 5 && my <= sliderY + sliderH + 5) {
            draggingSlider = true;
            return true;
        }
        
        // Back button
        y += 30;
        if (mx >= btnX && mx < btnX + btnW && my >= y && my < y + btnH) {
            config.save();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
            return true;
        }
        
        // Clicks outside all three widgets go to the base handler.
        return super.method_25402(mx, my, button);
    }
    
    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Handles only the release that ends a drag this screen started; other releases go to the
        // base handler.
        if (draggingSlider) {
            draggingSlider = false;
            config.save();
            return true;
        }
        return super.method_25406(mx, my, button);
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float delta) {
        // Replaces the default background with a translucent black fill over the whole screen; the
        // draw method calls this first.
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }
    
    @Override
    public void method_25419() {
        // Closing saves before switching to the parent, the same steps as Back.
        config.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
