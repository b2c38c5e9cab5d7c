/*
 * Edits the custom hitbox color stored in ViewModelConfig through a panel with an on/off toggle, a
 * saturation/brightness square, a hue bar and a hex text field. The color is held in two forms
 * that are kept in step: hue, sat and bri in the 0–1 range, and hexInput as uppercase hex text,
 * with currentColor as the opaque ARGB value derived from either; updateColorFromHSV and
 * updateColorFromHex each rewrite the other form. Mouse presses start drags that method_25394
 * keeps applying until method_25406 clears them, and typed input edits hexInput only while
 * hexFocused is set. The toggle is saved at once, while the hex value reaches config only through
 * saveAndClose.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.util.Lang;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HitboxSettingsScreen extends class_437 {
    
    /**
     * Screen that saveAndClose passes to method_1507 when leaving.
     */
    private final class_437 parent;
    /**
     * Hue, saturation and brightness in the 0–1 range that java.awt.Color uses; the paint handlers
     * clamp them and updateColorFromHex refills them from the hex text.
     */
    private float hue = 0.0F;
    private float sat = 1.0F;
    private float bri = 1.0F;
    /**
     * Alpha is always forced to 0xFF, so the preview swatch is drawn opaque.
     */
    private int currentColor = 0xFFFFFFFF;
    
    /**
     * Up to six uppercase hex digits; this text, not currentColor, is what gets stored in config.
     */
    private String hexInput = "FFFFFF";
    private boolean hexFocused = false;
    
    /**
     * Set by a press over the square or the hue bar and cleared on any release; method_25394
     * checks draggingSV first.
     */
    private boolean draggingSV = false;
    private boolean draggingHue = false;

    public HitboxSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Hitbox Settings"));
        this.parent = parent;
        ViewModelConfig config = ViewModelConfig.getInstance();
        this.hexInput = config.hitboxColorHex;
        // A null or empty stored value falls back to white, so the parse below has digits to work
        // on.
        if (hexInput == null || hexInput.isEmpty()) hexInput = "FFFFFF";
        // Parsing here places the picker cursors at the stored color; stored text that is not hex
        // leaves hue 0, sat 1, bri 1 and a white currentColor.
        updateColorFromHex();
    }

    private void updateColorFromHSV() {
        // HSBtoRGB already sets the top byte, so the mask keeps only six digits for the text; hue
        // 0, sat 1, bri 1 gives "FF0000".
        int rgb = Color.HSBtoRGB(hue, sat, bri);
        currentColor = rgb | 0xFF000000;
        hexInput = String.format("%06X", rgb & 0xFFFFFF);
    }
    
    private void updateColorFromHex() {
        try {
            // Partial input parses as a smaller number, so typing "F" alone gives 0x00000F and the
            // swatch updates while typing; text that does not parse throws and leaves every field
            // unchanged.
            int rgb = Integer.parseInt(hexInput, 16);
            currentColor = rgb | 0xFF000000;
            // Splits the channels and converts them back to HSB; for 0xFF8000 (255, 128, 0) this
            // gives hue about 0.084, sat 1 and bri 1.
            float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
            this.hue = hsb[0];
            this.sat = hsb[1];
            this.bri = hsb[2];
        } catch (NumberFormatException ignored) {}
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        method_25420(g, mouseX, mouseY, delta);
        super.method_25394(g, mouseX, mouseY, delta);

        // Panel is 320 by 240, centred; method_25402 repeats these numbers and the offsets below,
        // and both must stay in step for clicks to land on what is drawn.
        int w = 320;
        int h = 240;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        RenderUtils.drawRoundedRect(g, x, y, w, h, 8, 0xE60A0A0E);
        RenderUtils.drawOutlineRoundedRect(g, x, y, w, h, 8, 1, 0x08FFFFFF);
        g.method_25300(this.field_22793, Lang.tr("Hitbox Color Settings"), x + w / 2, y + 10, 0xFFFFFFFF);

        ViewModelConfig config = ViewModelConfig.getInstance();
        
        // Master Toggle
        int toggleY = y + 35;
        // Toggle area is inset 60 pixels on each side and 24 high, the same rectangle that
        // method_25402 tests.
        boolean toggleHov = mouseX >= x + 60 && mouseX < x + w - 60 && mouseY >= toggleY && mouseY < toggleY + 24;
        RenderUtils.drawRoundedRect(g, x + 60, toggleY, w - 120, 24, 6, toggleHov ? 0x204A90E2 : 0);
        RenderUtils.drawOutlineRoundedRect(g, x + 60, toggleY, w - 120, 24, 6, 1, toggleHov ? 0xFFFFFFFF : 0xFFAAAAAA);
        
        String toggleText = config.customHitboxColor ? Lang.tr("Custom Hitbox Color: ON") : Lang.tr("Custom Hitbox Color: OFF");
        int toggleTextColor = config.customHitboxColor ? 0xFF00FF66 : 0xFFFFFFFF;
        g.method_25300(this.field_22793, toggleText, x + w / 2, toggleY + 8, toggleTextColor);

        // Centres the 120-pixel picker inside the panel, which is x + 100.
        int pickerX = x + (w - 120) / 2;
        int pickerY = toggleY + 35;
        
        int svBoxSize = 120;
        
        // A 30 by 30 grid of cells 4 pixels apart; column i sets saturation i/29 and row j
        // brightness 1 - j/29 at the current hue, so the first and last cells reach exactly 0 and
        // 1.
        for (int i = 0; i < 30; i++) {
            for (int j = 0; j < 30; j++) {
                float s = i / 29.0f;
                float b = 1.0f - (j / 29.0f);
                int c = Color.HSBtoRGB(hue, s, b) | 0xFF000000;
                int bx = pickerX + i * svBoxSize / 30;
                int by = pickerY + j * svBoxSize / 30;
                // Each cell is one pixel wider than its 4-pixel step, so neighbouring cells
                // overlap and leave no gaps.
                int bw = (svBoxSize / 30) + 1;
                g.method_25294(bx, by, bx + bw, by + bw, c);
            }
        }
        RenderUtils.drawOutlineRoundedRect(g, pickerX - 1, pickerY - 1, svBoxSize + 2, svBoxSize + 2, 0, 1, 0xFFFFFFFF);
        
        // Saturation maps to x and inverted brightness to y; sat 0.5 and bri 0.25 put the marker
        // 60 right and 90 down from the square's corner.
        int cx = pickerX + (int)(sat * svBoxSize);
        int cy = pickerY + (int)((1.0f - bri) * svBoxSize);
        g.method_25294(cx-2, cy-2, cx+3, cy+3, 0xFFFFFFFF);
        g.method_25294(cx-1, cy-1, cx+2, cy+2, 0xFF000000);

        int hueY = pickerY + svBoxSize + 15;
        // One 1-pixel column per step of i/120, so the bar runs from hue 0 to 119/120.
        for (int i = 0; i < svBoxSize; i++) {
            int c = Color.HSBtoRGB((float)i / svBoxSize, 1.0f, 1.0f) | 0xFF000000;
            g.method_25294(pickerX + i, hueY, pickerX + i + 1, hueY + 10, c);
        }
        RenderUtils.drawOutlineRoundedRect(g, pickerX - 1, hueY - 1, svBoxSize + 2, 12, 0, 1, 0xFFFFFFFF);
        
        // Hue marker sits at hue × 120 and extends 2 pixels above and below the strip.
        int hx = pickerX + (int)(hue * svBoxSize);
        g.method_25294(hx - 1, hueY - 2, hx + 2, hueY + 12, 0xFFFFFFFF);

        int hexY = hueY + 20;
        g.method_51433(this.field_22793, "Hex: #", pickerX - 35, hexY + 4, 0xFFFFFFFF, false);
        int hexBoxX = pickerX;
        RenderUtils.drawRoundedRect(g, hexBoxX, hexY, 60, 16, 2, hexFocused ? 0x0CFFFFFF : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(g, hexBoxX, hexY, 60, 16, 2, 1, hexFocused ? 0xFFFFFFFF : 0x55FFFFFF);
        g.method_51433(this.field_22793, hexInput, hexBoxX + 4, hexY + 4, 0xFFFFFFFF, false);
        // Caret blinks by switching every 500 ms of wall-clock time and sits after the measured
        // text width.
        if (hexFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            int curX = hexBoxX + 4 + this.field_22793.method_1727(hexInput);
            g.method_25294(curX, hexY + 3, curX + 1, hexY + 13, 0xFFFFFFFF);
        }
        
        RenderUtils.drawRoundedRect(g, pickerX + 70, hexY, 50, 16, 4, currentColor);
        RenderUtils.drawOutlineRoundedRect(g, pickerX + 70, hexY, 50, 16, 4, 1, 0xFFFFFFFF);

        // Dragging is applied here on each draw from the current mouse position; the square takes
        // priority if both flags were ever set.
        if (draggingSV) {
            handleSVPaint(mouseX, mouseY, pickerX, pickerY, svBoxSize);
        } else if (draggingHue) {
            handleHuePaint(mouseX, mouseY, pickerX, svBoxSize);
        }
    }

    private void handleSVPaint(int mx, int my, int pickerX, int pickerY, int svBoxSize) {
        // Maps the offset inside the square to saturation and inverted brightness, clamped so
        // dragging past an edge stops there; 30 pixels right and 30 down gives sat 0.25 and bri
        // 0.75.
        float s = (float)(mx - pickerX) / svBoxSize;
        float b = 1.0f - (float)(my - pickerY) / svBoxSize;
        this.sat = Math.max(0, Math.min(1, s));
        this.bri = Math.max(0, Math.min(1, b));
        updateColorFromHSV();
    }

    private void handleHuePaint(int mx, int my, int pickerX, int svBoxSize) {
        // Only the x offset matters; positions past the right end clamp to hue 1.0 and left of the
        // bar to 0.
        float hVal = (float)(mx - pickerX) / svBoxSize;
        this.hue = Math.max(0, Math.min(1, hVal));
        updateColorFromHSV();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int w = 320;
        int h = 240;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;
        
        int toggleY = y + 35;
        // The toggle flips and saves immediately, returning before the focus line below, so
        // clicking it leaves the hex field's focus as it was.
        if (mouseX >= x + 60 && mouseX < x + w - 60 && mouseY >= toggleY && mouseY < toggleY + 24) {
            ViewModelConfig config = ViewModelConfig.getInstance();
            config.customHitboxColor = !config.customHitboxColor;
            config.save();
            return true;
        }

        int pickerX = x + (w - 120) / 2;
        int pickerY = toggleY + 35;
        int svBoxSize = 120;
        
        int hueY = pickerY + svBoxSize + 15;
        int hexY = hueY + 20;
        int hexBoxX = pickerX;
        // Any other press recomputes focus, so clicking outside the hex box unfocuses it without
        // checking its length.
        hexFocused = mouseX >= hexBoxX && mouseX < hexBoxX + 60 && mouseY >= hexY && mouseY < hexY + 16;

        // The press both starts the drag and paints once, so a single click sets the color.
        if (mouseX >= pickerX && mouseX < pickerX + svBoxSize && mouseY >= pickerY && mouseY < pickerY + svBoxSize) {
            draggingSV = true;
            handleSVPaint((int)mouseX, (int)mouseY, pickerX, pickerY, svBoxSize);
            return true;
        }

        if (mouseX >= pickerX && mouseX < pickerX + svBoxSize && mouseY >= hueY && mouseY < hueY + 10) {
            draggingHue = true;
            handleHuePaint((int)mouseX, (int)mouseY, pickerX, svBoxSize);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Both flags are cleared on any button release.
        draggingSV = false;
        draggingHue = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // While focused every character is consumed, even rejected ones, so none reach the
        // superclass.
        if (hexFocused) {
            if ((chr >= '0' && chr <= '9') || (chr >= 'a' && chr <= 'f') || (chr >= 'A' && chr <= 'F')) {
                // Characters past six are dropped, and uppercasing keeps typed text in the same
                // form that %06X produces.
                if (hexInput.length() < 6) {
                    hexInput += chr;
                    hexInput = hexInput.toUpperCase();
                    updateColorFromHex();
                }
            }
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (hexFocused) {
            // While focused every key is consumed, so the code 256 exit below only works after
            // focus is lost; code 259 removes the last digit and reparses.
            if (keyCode == 259 && hexInput.length() > 0) {
                hexInput = hexInput.substring(0, hexInput.length() - 1);
                updateColorFromHex();
            } else if (keyCode == 257 || keyCode == 335) {
                hexFocused = false;
                if (hexInput.length() == 6) {
                    updateColorFromHex();
                } else {
                    hexInput = "FFFFFF";
                    updateColorFromHex();
                }
            }
            return true;
        }

        if (keyCode == 256) {
            saveAndClose();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
    
    private void saveAndClose() {
        // Any text not exactly six characters long is replaced with white, so the stored value is
        // always six characters.
        if (hexInput.length() != 6) {
            hexInput = "FFFFFF";
        }
        ViewModelConfig config = ViewModelConfig.getInstance();
        config.hitboxColorHex = hexInput;
        config.save();
        // Config is saved whether or not field_22787 is set; only the switch to parent depends on
        // it.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25419() {
        // Goes through saveAndClose, so this exit path also stores the hex value.
        saveAndClose();
    }
}
