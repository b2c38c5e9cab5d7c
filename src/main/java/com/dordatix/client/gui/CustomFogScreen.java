/*
 * Edits the fog fields of the shared ViewModelConfig in one panel: three on/off switches, two
 * multipliers (each with a typed value and a 0–5 slider), and a fog colour (as six hex digits or
 * through an optional hue and saturation/brightness picker). Drawing and hit-testing each
 * recompute the same layout from the screen size, so positions changed in one must be changed in
 * the other. Hex text, the stored colour and the hue/sat/bri floats are kept in step by the two
 * update helpers. Each committed change calls config.save() immediately.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class CustomFogScreen extends class_437 {
    /**
     * Stored on construction and handed to field_22787.method_1507 when the screen closes.
     */
    private final class_437 parent;
    private final ViewModelConfig config;

    /**
     * Set by a press on a widget and cleared together in method_25406; at most one is set by a
     * single press because every hit branch returns.
     */
    private boolean draggingDist = false;
    private boolean draggingMinDist = false;
    private boolean editingColor = false;
    private boolean draggingSV = false;
    private boolean draggingHue = false;

    /**
     * Text focus flags; every press clears all three before hit-testing, so only the field just
     * pressed keeps focus.
     */
    private boolean distFocused = false;
    private boolean minDistFocused = false;
    private boolean hexFocused = false;

    /**
     * Text buffers shown in the boxes; the multiplier buffers reach the config only through
     * updateDistances, while hexInput is applied on every edit.
     */
    private String distInput = "";
    private String minDistInput = "";
    private String hexInput = "FFFFFF";

    /**
     * Picker state in the 0..1 ranges that java.awt.Color uses for hue, saturation and brightness.
     */
    private float hue = 0.0f;
    private float sat = 1.0f;
    private float bri = 1.0f;

    public CustomFogScreen(class_437 parent) {
        super(class_2561.method_43470("Custom Fog Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();

        // Replacing ',' lets a locale whose decimal separator is a comma still give text that
        // Float.parseFloat can read back.
        this.distInput = String.format("%.2f", config.fogDistanceMultiplier).replace(',', '.');
        this.minDistInput = String.format("%.2f", config.fogMinDistanceMultiplier).replace(',', '.');
        // The mask drops any alpha byte so the text is always six digits.
        this.hexInput = String.format("%06X", (0xFFFFFF & config.fogColor));

        // Derives hue/sat/bri from the stored colour so the picker opens where the colour is.
        updateColorFromHex();
    }

    /**
     * Goes from picker to config to text; for example hue 0, sat 1, bri 1 gives FF0000.
     */
    private void updateColorFromHSV() {
        int rgb = Color.HSBtoRGB(hue, sat, bri);
        config.fogColor = rgb & 0xFFFFFF;
        this.hexInput = String.format("%06X", config.fogColor);
        config.save();
    }

    /**
     * Runs on every keystroke, so partial text is applied as typed: "FF" parses to 0x0000FF
     * (blue). Empty text throws NumberFormatException, which is ignored, leaving colour and picker
     * unchanged.
     */
    private void updateColorFromHex() {
        try {
            int rgb = Integer.parseInt(hexInput, 16);
            config.fogColor = rgb & 0xFFFFFF;
            float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
            this.hue = hsb[0];
            this.sat = hsb[1];
            this.bri = hsb[2];
            config.save();
        } catch (NumberFormatException ignored) {}
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        this.method_25420(g, mx, my, delta);

        int panelW = 420;
        // The panel grows by 105 while the picker is open so the picker rows fit below the colour
        // row.
        int panelH = editingColor ? 285 : 180;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;

        g.method_51448().method_22903();
        g.method_51448().method_46416(0, 0, 100.0f);
        RenderUtils.drawRoundedRect(g, panelX, panelY, panelW, panelH, 10, 0xD0111111);
        RenderUtils.drawOutlineRoundedRect(g, panelX, panelY, panelW, panelH, 10, 1, 0x50FFFFFF);

        g.method_25300(field_22793, "Custom Fog", panelX + panelW / 2, panelY + 15, 0xFFFFFF);

        int leftX = panelX + 20;
        int rightX = panelX + panelW / 2 + 10;
        int startY = panelY + 45;
        int rowSpacing = 35;

        drawToggle(g, "No Fog", leftX, startY, config.noFog, mx, my);
        // Both multipliers use max 5.0, matching the clamps in the drag handler and
        // updateDistances.
        drawSlider(g, "Distance Multiplier", rightX, startY, config.fogDistanceMultiplier, 5.0f, mx, my, draggingDist, distInput, distFocused);
        
        drawToggle(g, "Min Distance Override", leftX, startY + rowSpacing, config.fogMinDistanceOverride, mx, my);
        drawSlider(g, "Min Dist Multiplier", rightX, startY + rowSpacing, config.fogMinDistanceMultiplier, 5.0f, mx, my, draggingMinDist, minDistInput, minDistFocused);
        
        drawToggle(g, "Override Fog Color", leftX, startY + rowSpacing * 2, config.overrideFogColor, mx, my);

        g.method_25303(field_22793, "Fog Color", rightX, startY + rowSpacing * 2, 0xAAAAAA);
        
        int hexBoxW = 60;
        int hexBoxX = rightX + 80;
        int hexBoxY = startY + rowSpacing * 2 - 4;
        RenderUtils.drawRoundedRect(g, hexBoxX, hexBoxY, hexBoxW, 16, 4, hexFocused ? 0x60FFFFFF : 0x30FFFFFF);
        g.method_25303(field_22793, "#" + hexInput, hexBoxX + 6, hexBoxY + 4, 0xFFFFFF);
        // blinking text cursor
        if (hexFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            int curX = hexBoxX + 6 + field_22793.method_1727("#" + hexInput);
            g.method_25294(curX, hexBoxY + 3, curX + 1, hexBoxY + 13, 0xFFFFFFFF);
        }

        int colorBoxW = 40;
        int colorBoxH = 16;
        // The swatch spans rightX+130 to +170 and the hex box spans rightX+80 to +140, so they
        // overlap over 10 pixels; method_25402 tests the hex box first.
        int colorBoxX = rightX + 170 - colorBoxW;
        int colorBoxY = startY + rowSpacing * 2 - 4;
        RenderUtils.drawRoundedRect(g, colorBoxX, colorBoxY, colorBoxW, colorBoxH, 4, 0xFF000000 | config.fogColor);
        RenderUtils.drawOutlineRoundedRect(g, colorBoxX, colorBoxY, colorBoxW, colorBoxH, 4, 1, editingColor ? 0xFFFFFFFF : 0x50FFFFFF);

        if (editingColor) {
            int pickerY = startY + rowSpacing * 3 - 5;
            int svBoxSize = 90;
            // Centres the square plus the 15-pixel gap and 16-pixel hue bar together: (420 − 90 −
            // 35) / 2 = 147 from the panel's left edge.
            int pickerX = panelX + (panelW - svBoxSize - 35) / 2;

            // saturation/brightness square drawn as a 30x30 grid of cells
            for (int i = 0; i < 30; i++) {
                for (int j = 0; j < 30; j++) {
                    // Cell i=0 is saturation 0 and i=29 is 1; rows go from brightness 1 at the top
                    // to 0 at the bottom.
                    float s = i / 29f;
                    float b = 1.0f - (j / 29f);
                    int c = Color.HSBtoRGB(hue, s, b) | 0xFF000000;
                    int bx = pickerX + (i * svBoxSize / 30);
                    int by = pickerY + (j * svBoxSize / 30);
                    // Each cell is 90/30 + 1 = 4 pixels wide while cells sit 3 apart, so
                    // neighbours overlap by one pixel and leave no gaps.
                    int bw = (svBoxSize / 30) + 1;
                    g.method_25294(bx, by, bx + bw, by + bw, c);
                }
            }
            RenderUtils.drawOutlineRoundedRect(g, pickerX - 1, pickerY - 1, svBoxSize + 2, svBoxSize + 2, 0, 1, 0xFFFFFFFF);
            // The marker uses the same axes as the grid, so sat 0.5 and bri 0.25 put it 45 right
            // and 67 down.
            int cx = pickerX + (int) (sat * svBoxSize);
            int cy = pickerY + (int) ((1f - bri) * svBoxSize);
            g.method_25294(cx - 2, cy - 2, cx + 3, cy + 3, 0xFFFFFFFF);
            g.method_25294(cx - 1, cy - 1, cx + 2, cy + 2, 0xFF000000);

            int hueX = pickerX + svBoxSize + 15;
            for (int i = 0; i < svBoxSize; i++) {
                int c = Color.HSBtoRGB(i / (float) svBoxSize, 1.0f, 1.0f) | 0xFF000000;
                g.method_25294(hueX, pickerY + i, hueX + 16, pickerY + i + 1, c);
            }
            RenderUtils.drawOutlineRoundedRect(g, hueX - 1, pickerY - 1, 18, svBoxSize + 2, 0, 1, 0xFFFFFFFF);
            int hy = pickerY + (int) (hue * svBoxSize);
            g.method_25294(hueX - 2, hy - 1, hueX + 18, hy + 2, 0xFFFFFFFF);

            // Dragging in the picker is applied here each frame, not in method_25403, because the
            // picker geometry is only computed in this method; the current pointer is used even
            // when it is outside the square.
            if (draggingSV) handleSVPaint(mx, my, pickerX, pickerY, svBoxSize);
            if (draggingHue) handleHuePaint(mx, my, hueX, pickerY, svBoxSize);
        }
        
        g.method_51448().method_22909();
    }

    private void handleSVPaint(int mx, int my, int pickerX, int pickerY, int svBoxSize) {
        // Clamping pins the value to the edge when the pointer leaves the square: 100 pixels right
        // of pickerX gives 1.11, stored as 1.
        float s = (float) (mx - pickerX) / svBoxSize;
        float b = 1.0f - (float) (my - pickerY) / svBoxSize;
        this.sat = Math.max(0f, Math.min(1f, s));
        this.bri = Math.max(0f, Math.min(1f, b));
        updateColorFromHSV();
    }

    private void handleHuePaint(int mx, int my, int hueX, int pickerY, int svBoxSize) {
        // Hue runs top to bottom along the bar: 45 pixels down a 90-pixel bar gives 0.5.
        float hVal = (float) (my - pickerY) / svBoxSize;
        this.hue = Math.max(0f, Math.min(1f, hVal));
        updateColorFromHSV();
    }

    private void drawToggle(class_332 g, String label, int x, int y, boolean state, int mx, int my) {
        g.method_25303(field_22793, label, x, y, 0xAAAAAA);
        int tw = 32; int th = 16;
        // The switch is right-aligned 160 pixels from the label; isHoveredToggle uses the same
        // 32×16 box.
        int tx = x + 160 - tw;
        int ty = y - 4;
        int bgColor = state ? 0xFF4CAF50 : 0xFF555555;
        RenderUtils.drawRoundedRect(g, tx, ty, tw, th, 8, bgColor);
        // The 12-pixel knob sits 2 pixels in from whichever end matches the state.
        int knobX = tx + (state ? tw - 14 : 2);
        RenderUtils.drawRoundedRect(g, knobX, ty + 2, 12, 12, 6, 0xFFFFFFFF);
    }

    private void drawSlider(class_332 g, String label, int x, int y, float value, float max, int mx, int my, boolean dragging, String inputStr, boolean focused) {
        g.method_25303(field_22793, label, x, y, 0xAAAAAA);
        int valW = 34; int valX = x + 105;
        RenderUtils.drawRoundedRect(g, valX, y - 4, valW, 16, 4, focused ? 0x60FFFFFF : 0x30FFFFFF);
        g.method_25300(field_22793, inputStr, valX + valW / 2, y, 0xFFFFFF);
        if (focused && (System.currentTimeMillis() / 500) % 2 == 0) {
            // Text is centred, so the cursor goes half the text width right of the box centre,
            // plus one.
            int curX = valX + valW / 2 + field_22793.method_1727(inputStr) / 2 + 1;
            g.method_25294(curX, y - 1, curX + 1, y + 9, 0xFFFFFFFF);
        }
        int slW = 50; int slX = x + 150; int slY = y + 3;
        RenderUtils.drawRoundedRect(g, slX, slY, slW, 2, 1, 0x50FFFFFF);
        // With value 2.5 and max 5 the fill is 25 of the 50 pixels and the handle is centred on
        // that point.
        float ratio = value / max;
        RenderUtils.drawRoundedRect(g, slX, slY, (int) (slW * ratio), 2, 1, 0xFFF44336);
        RenderUtils.drawRoundedRect(g, slX + (int) (slW * ratio) - 3, slY - 3, 6, 8, 3, 0xFFF44336);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Commits any typed multipliers before focus is cleared, so pressing elsewhere applies
        // them just as Enter does.
        if (super.method_25402(mx, my, button)) return true;
        updateDistances();
        distFocused = false; minDistFocused = false; hexFocused = false;
        
        int panelW = 420;
        int panelH = editingColor ? 285 : 180;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;
        
        int leftX = panelX + 20;
        int rightX = panelX + panelW / 2 + 10;
        int startY = panelY + 45;
        int rowSpacing = 35;

        if (isHoveredToggle(mx, my, leftX, startY)) { config.noFog = !config.noFog; config.save(); return true; }
        if (isHoveredToggle(mx, my, leftX, startY + rowSpacing)) { config.fogMinDistanceOverride = !config.fogMinDistanceOverride; config.save(); return true; }
        if (isHoveredToggle(mx, my, leftX, startY + rowSpacing * 2)) { config.overrideFogColor = !config.overrideFogColor; config.save(); return true; }

        // These bounds match the value box drawn by drawSlider at x+105 with width 34.
        if (mx >= rightX + 105 && mx <= rightX + 139 && my >= startY - 4 && my <= startY + 12) { distFocused = true; return true; }
        if (mx >= rightX + 105 && mx <= rightX + 139 && my >= startY + rowSpacing - 4 && my <= startY + rowSpacing + 12) { minDistFocused = true; return true; }

        int hexBoxX = rightX + 80;
        int hexBoxY = startY + rowSpacing * 2 - 4;
        if (mx >= hexBoxX && mx <= hexBoxX + 60 && my >= hexBoxY && my <= hexBoxY + 16) { hexFocused = true; return true; }

        if (isHoveredSlider(mx, my, rightX, startY)) { draggingDist = true; return true; }
        if (isHoveredSlider(mx, my, rightX, startY + rowSpacing)) { draggingMinDist = true; return true; }

        int colorBoxW = 40;
        int colorBoxH = 16;
        int colorBoxX = rightX + 170 - colorBoxW;
        int colorBoxY = startY + rowSpacing * 2 - 4;
        if (mx >= colorBoxX && mx <= colorBoxX + colorBoxW && my >= colorBoxY && my <= colorBoxY + colorBoxH) {
            editingColor = !editingColor;
            return true;
        }

        if (editingColor) {
            int pickerY = startY + rowSpacing * 3 - 5;
            int svBoxSize = 90;
            int pickerX = panelX + (panelW - svBoxSize - 35) / 2;
            int hueX = pickerX + svBoxSize + 15;
            // Only sets the flag; the value is applied by the method_25394 pass that follows.
            if (mx >= pickerX && mx <= pickerX + svBoxSize && my >= pickerY && my <= pickerY + svBoxSize) { draggingSV = true; return true; }
            if (mx >= hueX && mx <= hueX + 16 && my >= pickerY && my <= pickerY + svBoxSize) { draggingHue = true; return true; }
        }

        return false;
    }

    private boolean isHoveredToggle(double mx, double my, int x, int y) {
        int tw = 32; int th = 16;
        int tx = x + 160 - tw;
        int ty = y - 4;
        return mx >= tx && mx <= tx + tw && my >= ty && my <= ty + th;
    }

    private boolean isHoveredSlider(double mx, double my, int x, int y) {
        int slW = 50; int slX = x + 150; int slY = y + 3;
        // Adds 5 pixels of slack on each side because the track is only 2 pixels tall.
        return mx >= slX - 5 && mx <= slX + slW + 5 && my >= slY - 5 && my <= slY + 5;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (super.method_25403(mouseX, mouseY, button, deltaX, deltaY)) return true;
        int panelW = 420;
        int panelX = (this.field_22789 - panelW) / 2;
        int rightX = panelX + panelW / 2 + 10;

        if (draggingDist) {
            // Maps the pointer onto the 50-pixel track: 25 pixels past rightX+150 gives ratio 0.5
            // and a multiplier of 2.5.
            float ratio = (float) (mouseX - (rightX + 150)) / 50.0f;
            ratio = Math.max(0, Math.min(1, ratio));
            config.fogDistanceMultiplier = ratio * 5.0f;
            distInput = String.format("%.2f", config.fogDistanceMultiplier).replace(',', '.');
            config.save();
            return true;
        }
        if (draggingMinDist) {
            float ratio = (float) (mouseX - (rightX + 150)) / 50.0f;
            ratio = Math.max(0, Math.min(1, ratio));
            config.fogMinDistanceMultiplier = ratio * 5.0f;
            minDistInput = String.format("%.2f", config.fogMinDistanceMultiplier).replace(',', '.');
            config.save();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Clears every drag flag whichever button was released.
        draggingDist = false; draggingMinDist = false; draggingSV = false; draggingHue = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (hexFocused) {
            // Lowercase digits are accepted and upper-cased, so "ff" becomes "FF".
            if ((chr >= '0' && chr <= '9') || (chr >= 'a' && chr <= 'f') || (chr >= 'A' && chr <= 'F')) {
                if (hexInput.length() < 6) {
                    hexInput = (hexInput + chr).toUpperCase();
                    updateColorFromHex();
                }
            }
            // Characters are consumed while a text field has focus, even when rejected, so they go
            // no further.
            return true;
        }
        if (distFocused || minDistFocused) {
            if ((chr >= '0' && chr <= '9') || chr == '.') {
                // Five characters fit values such as "5.00"; the text is only parsed and clamped
                // in updateDistances.
                if (distFocused && distInput.length() < 5) distInput += chr;
                if (minDistFocused && minDistInput.length() < 5) minDistInput += chr;
            }
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 259 = backspace, 257 = enter, 335 = keypad enter
        if (hexFocused) {
            if (keyCode == 259 && hexInput.length() > 0) {
                hexInput = hexInput.substring(0, hexInput.length() - 1);
                updateColorFromHex();
            } else if (keyCode == 257 || keyCode == 335) {
                hexFocused = false;
                // On Enter, text shorter than six digits is thrown away and the colour reset to
                // white; six digits are applied again.
                if (hexInput.length() == 6) updateColorFromHex();
                else {
                    hexInput = "FFFFFF";
                    updateColorFromHex();
                }
            }
            return true;
        }
        if (distFocused || minDistFocused) {
            // Only one multiplier field can be focused, so the backspace result is written back to
            // whichever buffer was read.
            String in = distFocused ? distInput : minDistInput;
            if (keyCode == 259 && in.length() > 0) {
                in = in.substring(0, in.length() - 1);
                if (distFocused) distInput = in;
                else minDistInput = in;
            } else if (keyCode == 257 || keyCode == 335) {
                updateDistances();
                distFocused = false;
                minDistFocused = false;
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void updateDistances() {
        try {
            // Parsed values are clamped to 0..5, so "9" is stored as 5.0. A parse failure such as
            // "1.2." skips the rest of the block, and the buffers below are then rewritten from
            // the config, dropping the bad text.
            if (!distInput.isEmpty()) config.fogDistanceMultiplier = Math.max(0, Math.min(5.0f, Float.parseFloat(distInput)));
            if (!minDistInput.isEmpty()) config.fogMinDistanceMultiplier = Math.max(0, Math.min(5.0f, Float.parseFloat(minDistInput)));
            config.save();
        } catch (Exception ignored) {}
        distInput = String.format("%.2f", config.fogDistanceMultiplier).replace(',', '.');
        minDistInput = String.format("%.2f", config.fogMinDistanceMultiplier).replace(',', '.');
    }

    /**
     * Commits pending multiplier text, resets an incomplete hex value to white, then passes parent
     * to field_22787.method_1507 only when field_22787 is set.
     */
    @Override public void method_25419() { 
        updateDistances(); 
        if (hexInput.length() != 6) {
            hexInput = "FFFFFF";
            updateColorFromHex();
        }
        if (this.field_22787 != null) this.field_22787.method_1507(parent); 
    }
}
