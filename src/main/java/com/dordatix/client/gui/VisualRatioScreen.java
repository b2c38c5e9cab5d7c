/*
 * Shows a centered 280x180 panel that edits the shared ViewModelConfig's visualRatio in three
 * ways: dragging a slider over 0.5 to 2.0, typing a number into a value box, or a reset button
 * that sets 1.0. A Back button returns to the parent. Each draw call measures elapsed wall-clock
 * time and uses it to ease an opening zoom and a hover fade for each control. Mouse presses set
 * isDragging or isTyping, and later draw, key and character calls act on these flags. Draw and
 * click methods recompute the same layout on their own, so both must change together.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.util.Lang;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class VisualRatioScreen extends class_437 {
    private final class_437 parent;
    private ViewModelConfig config;
    
    // Animation
    private long lastTime = 0;
    /**
     * Each progress value runs from 0 to 1 and moves toward its target by (target - value) * 15 *
     * dt on each draw, an exponential ease.
     */
    private float openAnimProgress = 0.0f;
    private float sliderHoverProgress = 0.0f;
    private float resetHoverProgress = 0.0f;
    private float backHoverProgress = 0.0f;
    
    // Interaction
    private boolean isDragging = false;
    /**
     * While this is set, characters collect in typedValue instead of changing the ratio; ENTER
     * applies them.
     */
    private boolean isTyping = false;
    private String typedValue = "";
    private long cursorBlinkTime = 0;

    public VisualRatioScreen(class_437 parent) {
        super(class_2561.method_43470("Visual Ratio Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The zoom restarts here, and lastTime is stamped so the first dt measures from now rather
        // than from an earlier showing.
        openAnimProgress = 0.0f;
        lastTime = System.currentTimeMillis();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        long time = System.currentTimeMillis();
        if (lastTime == 0) lastTime = time;
        float dt = (time - lastTime) / 1000.0f;
        lastTime = time;

        // Update Animation
        openAnimProgress += (1.0f - openAnimProgress) * 15.0f * dt;
        // Example at dt 0.016: the first step adds 1 * 15 * 0.016 = 0.24. The ease never reaches 1
        // on its own, so it snaps to 1 once above 0.99.
        if (openAnimProgress > 0.99f) openAnimProgress = 1.0f;

        // Dim Background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);

        // Push Pose for Scaling
        context.method_51448().method_22903();
        // Scales from 0.8 to 1.0 about the screen center by moving the origin to the center,
        // scaling, then moving back. Only drawing is scaled; the click tests use the unscaled
        // layout, which matches what is drawn once the scale is 1.
        float scale = 0.8f + (0.2f * openAnimProgress);
        context.method_51448().method_46416(this.field_22789 / 2f, this.field_22790 / 2f, 0);
        context.method_51448().method_22905(scale, scale, 1f);
        context.method_51448().method_46416(-this.field_22789 / 2f, -this.field_22790 / 2f, 0);

        // Main Panel (280x180)
        int w = 280;
        int h = 180;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        context.method_25294(x, y, x + w, y + h, 0xBB000000);
        context.method_49601(x, y, w, h, 0x88FFFFFF);

        // Title
        context.method_25300(this.field_22793, Lang.tr("Visual Ratio Settings"), this.field_22789 / 2, y + 15, 0xFFFFFF);

        // Slider
        int sliderY = y + 50;
        int sliderW = 200;
        int sliderX = (this.field_22789 - sliderW) / 2;
        int sliderH = 15;
        
        boolean hoverSlider = mouseX >= sliderX && mouseX <= sliderX + sliderW && mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5;
        sliderHoverProgress += ((hoverSlider ? 1.0f : 0.0f) - sliderHoverProgress) * 15.0f * dt;
        
        // Slider Background
        context.method_25294(sliderX, sliderY, sliderX + sliderW, sliderY + sliderH, 0xFF333333);
        
        // Slider Value
        // Range 0.5 to 2.0 = 1.5 range
        float range = 1.5f; 
        float currentVal = config.visualRatio;
        // Map 0.5-2.0 to 0-1
        float pct = (currentVal - 0.5f) / range;
        if (pct < 0) pct = 0;
        if (pct > 1) pct = 1;
        
        int fillW = (int)(sliderW * pct);
        context.method_25294(sliderX, sliderY, sliderX + fillW, sliderY + sliderH, 0xFF55FF55);
        
        // Slider Handle
        context.method_25294(sliderX + fillW - 2, sliderY - 2, sliderX + fillW + 2, sliderY + sliderH + 2, 0xFFFFFFFF);
        
        // Value Text (Editable)
        String valText = String.format("%.2fx", config.visualRatio);
        int valW = 50;
        int valH = 16;
        int valX = (this.field_22789 - valW) / 2;
        int valY = sliderY + 25;
        
        boolean hoverVal = mouseX >= valX && mouseX <= valX + valW && mouseY >= valY && mouseY <= valY + valH;
        
        // Box background for value
        context.method_25294(valX, valY, valX + valW, valY + valH, isTyping ? 0xFF555555 : (hoverVal ? 0xFF444444 : 0xFF222222));
        context.method_49601(valX, valY, valW, valH, isTyping ? 0xFF55FF55 : 0x55FFFFFF);
        
        if (isTyping) {
            // Draw cursor
            String display = typedValue;
            // The cursor is hidden for the first 500ms after cursorBlinkTime and shown after that;
            // past 1000ms the reference resets, giving a one-second blink cycle.
            if (System.currentTimeMillis() - cursorBlinkTime > 500) {
                if (System.currentTimeMillis() - cursorBlinkTime > 1000) cursorBlinkTime = System.currentTimeMillis();
                display += "_";
            }
            context.method_25300(this.field_22793, display, this.field_22789 / 2, valY + 4, 0xFFFFFF);
        } else {
            context.method_25300(this.field_22793, valText, this.field_22789 / 2, valY + 4, 0xAAAAAA);
        }

        // Reset Button
        int btnW = 100;
        int btnH = 20;
        int resetX = (this.field_22789 - btnW) / 2;
        int resetY = y + h - 60;
        boolean hoverReset = mouseX >= resetX && mouseX <= resetX + btnW && mouseY >= resetY && mouseY <= resetY + btnH;
        resetHoverProgress += ((hoverReset ? 1.0f : 0.0f) - resetHoverProgress) * 15.0f * dt;
        
        // Only the color channels fade, because both colors share alpha 0x88.
        int resetColor = interpolateColor(0x88444444, 0x88888888, resetHoverProgress);
        context.method_25294(resetX, resetY, resetX + btnW, resetY + btnH, resetColor);
        context.method_49601(resetX, resetY, btnW, btnH, 0x55FFFFFF);
        context.method_25300(this.field_22793, Lang.tr("Reset to Default"), this.field_22789 / 2, resetY + 6, 0xFFFFFF);

        // Back Button
        int backX = (this.field_22789 - btnW) / 2;
        int backY = y + h - 30;
        boolean hoverBack = mouseX >= backX && mouseX <= backX + btnW && mouseY >= backY && mouseY <= backY + btnH;
        backHoverProgress += ((hoverBack ? 1.0f : 0.0f) - backHoverProgress) * 15.0f * dt;
        
        int backColor = interpolateColor(0x88444444, 0x88888888, backHoverProgress);
        context.method_25294(backX, backY, backX + btnW, backY + btnH, backColor);
        context.method_49601(backX, backY, btnW, btnH, 0x55FFFFFF);
        context.method_25300(this.field_22793, Lang.tr("Back"), this.field_22789 / 2, backY + 6, 0xFFFFFF);

        // Handle Dragging
        if (isDragging) {
            // Example: the mouse 40px into the 200px track gives 0.2 and a ratio of 0.5 + 0.2 *
            // 1.5 = 0.8. The value is saved on every draw while dragging, so the release needs no
            // save.
            float clickPct = (float)(mouseX - sliderX) / sliderW;
            if (clickPct < 0) clickPct = 0;
            if (clickPct > 1) clickPct = 1;
            // Map back to range
            config.visualRatio = 0.5f + (clickPct * range);
            config.save(); // Auto save while dragging
        }

        // Pops the pose pushed before the panel, so the scale does not carry into later drawing.
        context.method_51448().method_22909();
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int h = 180;
        int y = (this.field_22790 - h) / 2;
        
        int sliderY = y + 50;
        int sliderW = 200;
        int sliderX = (this.field_22789 - sliderW) / 2;
        int sliderH = 15;
        
        // Value Box Click (to type)
        int valW = 50;
        int valH = 16;
        int valX = (this.field_22789 - valW) / 2;
        int valY = sliderY + 25;
        
        // A click on the box starts typing with an empty buffer, so the shown value is replaced
        // rather than edited. A click anywhere else ends typing without applying the text.
        if (mouseX >= valX && mouseX <= valX + valW && mouseY >= valY && mouseY <= valY + valH) {
            isTyping = true;
            typedValue = "";
            cursorBlinkTime = System.currentTimeMillis();
            return true;
        } else {
            isTyping = false;
        }
        
        // Slider Click
        if (mouseX >= sliderX && mouseX <= sliderX + sliderW && mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            isDragging = true;
            return true;
        }
        
        // Reset Button
        int btnW = 100;
        int btnH = 20;
        int resetX = (this.field_22789 - btnW) / 2;
        int resetY = y + h - 60;
        // Reset and Back use inclusive bounds, matching the hover tests in the draw method.
        if (mouseX >= resetX && mouseX <= resetX + btnW && mouseY >= resetY && mouseY <= resetY + btnH) {
            config.visualRatio = 1.0f;
            config.save();
            return true;
        }
        
        // Back Button
        int backX = (this.field_22789 - btnW) / 2;
        int backY = y + h - 30;
        if (mouseX >= backX && mouseX <= backX + btnW && mouseY >= backY && mouseY <= backY + btnH) {
            method_25419();
            return true;
        }
        
        return super.method_25402(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Always cleared, whether or not a drag was active; the value was already saved during the
        // drag.
        isDragging = false;
        return super.method_25406(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Keys other than BACKSPACE and ENTER go to the base class even while typing.
        if (isTyping) {
            if (keyCode == 259) { // BACKSPACE
                if (typedValue.length() > 0) typedValue = typedValue.substring(0, typedValue.length() - 1);
                return true;
            }
            if (keyCode == 257 || keyCode == 335) { // ENTER
                // Text that does not parse, such as "1.2.3", throws and leaves the ratio
                // unchanged, and typing still ends. Parsed values are clamped to 0.1 to 10, which
                // is wider than the slider range.
                try {
                    float val = Float.parseFloat(typedValue);
                    if (val < 0.1f) val = 0.1f;
                    if (val > 10.0f) val = 10.0f;
                    config.visualRatio = val;
                    config.save();
                } catch (Exception e) {}
                isTyping = false;
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (isTyping) {
            // Only digits and '.' are kept, but every character is consumed while typing, so none
            // reaches the base class.
            if (Character.isDigit(chr) || chr == '.') {
                typedValue += chr;
            }
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public void method_25419() {
        // There is no save here, because each edit path saves as soon as it changes the ratio.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
    
    /**
     * Blends each 8-bit ARGB channel linearly by factor (0 gives color1, 1 gives color2) and
     * truncates toward zero. Example: a channel going from 0x44 to 0x88 at 0.5 gives 0x66.
     */
    private int interpolateColor(int color1, int color2, float factor) {
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        int a = (int)(a1 + (a2 - a1) * factor);
        int r = (int)(r1 + (r2 - r1) * factor);
        int g = (int)(g1 + (g2 - g1) * factor);
        int b = (int)(b1 + (b2 - b1) * factor);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
