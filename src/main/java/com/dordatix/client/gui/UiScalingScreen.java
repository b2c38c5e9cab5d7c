/*
 * Edits UI scaling settings in ViewModelConfig: a custom-scaling switch, a GUI scale override, and
 * a container scale with its own override switch. Each scale has a text box and a slider kept in
 * step: slider drags write config and reformat the box text, while typed text reaches config only
 * through updateScales, which runs on Enter, at the start of every press and on close. The draw,
 * press and drag handlers each recompute the same centred panel layout, so a layout change must be
 * made in all three. Edits to the GUI scale and the custom-scaling switch are followed by
 * field_22787.method_15993.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class UiScalingScreen extends class_437 {
    private final class_437 parent;
    /**
     * At most one of these is set by a press; release clears both.
     */
    private boolean draggingGuiScale = false;
    private boolean draggingContainerScale = false;
    private ViewModelConfig config;
    
    /**
     * At most one box is focused; every press clears both before hit-testing, so clicking anywhere
     * else removes focus.
     */
    private boolean guiScaleFocused = false;
    private boolean containerScaleFocused = false;
    /**
     * Raw typed text, which may not parse (for example "1..2") until updateScales replaces it with
     * the formatted config value.
     */
    private String guiScaleInput = "";
    private String containerScaleInput = "";

    public UiScalingScreen(class_437 parent) {
        super(class_2561.method_43470("UI Scaling Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
        // Two decimals, with a comma swapped for a dot, because locales that use a decimal comma
        // would produce "1,50", which Float.parseFloat rejects.
        this.guiScaleInput = String.format("%.2f", config.guiScaleOverride).replace(',', '.');
        this.containerScaleInput = String.format("%.2f", config.containerScale).replace(',', '.');
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);

        int panelW = 280;
        int panelH = 200;
        int panelX = (this.field_22789 - panelW) / 2;
        // Centred on both axes, unlike the title screen's bottom panel.
        int panelY = (this.field_22790 - panelH) / 2;

        RenderUtils.drawRoundedRect(context, panelX, panelY, panelW, panelH, 10, 0xDD08080C);
        context.method_25300(this.field_22793, "UI Scaling Settings", panelX + panelW / 2, panelY + 10, 0xFFFFFFFF);

        int btnW = 260;
        int btnH = 20;
        int btnX = panelX + 10;
        int y = panelY + 30;

        // Use Custom Scaling Toggle
        boolean hovToggle = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(context, btnX, y, btnW, btnH, 4, hovToggle ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(context, btnX, y, btnW, btnH, 4, 1, hovToggle ? 0xFFFFFFFF : 0x15FFFFFF);
        context.method_25300(this.field_22793, "Use Custom Scaling: " + (config.useCustomScaling ? "ON" : "OFF"), btnX + btnW / 2, y + 6, config.useCustomScaling ? 0xFF00FF00 : 0xFFFF0000);

        // GUI Scale
        y += 30;
        context.method_51433(this.field_22793, "GUI Scale:", btnX, y, 0xFFFFFFFF, false);
        
        int inputW = 40;
        int inputX = btnX + 70;
        // The box spans from 4 px above the text row to 12 px below it, the same area the press
        // handler tests.
        RenderUtils.drawRoundedRect(context, inputX, y - 4, inputW, 16, 4, guiScaleFocused ? 0x60FFFFFF : 0x30FFFFFF);
        context.method_25300(this.field_22793, guiScaleInput, inputX + inputW / 2, y, 0xFFFFFF);
        // Blinks the caret: shown for 500 ms, hidden for 500 ms, based on the wall clock.
        if (guiScaleFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            // The text is centred, so the caret sits half the text width right of the centre, plus
            // 1 px.
            int curX = inputX + inputW / 2 + this.field_22793.method_1727(guiScaleInput) / 2 + 1;
            context.method_25294(curX, y - 1, curX + 1, y + 9, 0xFFFFFFFF);
        }

        int sliderX = inputX + inputW + 10;
        int sliderW = 130;
        int sliderH = 10;
        int sliderY = y + 4;
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, sliderW, sliderH, 2, 0xFF444444);
        // Maps 1..5 onto 0..130 px, so a value of 3.0 fills 65 px; the clamp keeps the fill inside
        // the track if the stored value lies outside that range.
        int fillW = (int) (((config.guiScaleOverride - 1.0f) / 4.0f) * sliderW);
        fillW = Math.max(0, Math.min(sliderW, fillW));
        RenderUtils.drawRoundedRect(context, sliderX, sliderY, fillW, sliderH, 2, 0x15FFFFFF);
        
        // While dragging, the value also follows mouse X here each frame, using the same mapping
        // as the drag handler.
        if (draggingGuiScale) {
            float val = (float) (mouseX - sliderX) / sliderW;
            val = Math.max(0.0f, Math.min(1.0f, val));
            config.guiScaleOverride = 1.0f + val * 4.0f;
            guiScaleInput = String.format("%.2f", config.guiScaleOverride).replace(',', '.');
            if (this.field_22787 != null) this.field_22787.method_15993();
        }

        // Override Container Scale Toggle
        y += 30;
        boolean hovOverride = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(context, btnX, y, btnW, btnH, 4, hovOverride ? 0x204A90E2 : 0x0CFFFFFF);
        RenderUtils.drawOutlineRoundedRect(context, btnX, y, btnW, btnH, 4, 1, hovOverride ? 0xFFFFFFFF : 0x15FFFFFF);
        context.method_25300(this.field_22793, "Override Container Scale: " + (config.overrideContainerScale ? "ON" : "OFF"), btnX + btnW / 2, y + 6, config.overrideContainerScale ? 0xFF00FF00 : 0xFFFF0000);

        // Container Scale
        y += 30;
        context.method_51433(this.field_22793, "Container:", btnX, y, 0xFFFFFFFF, false);
        
        int inputX2 = btnX + 70;
        RenderUtils.drawRoundedRect(context, inputX2, y - 4, inputW, 16, 4, containerScaleFocused ? 0x60FFFFFF : 0x30FFFFFF);
        context.method_25300(this.field_22793, containerScaleInput, inputX2 + inputW / 2, y, 0xFFFFFF);
        if (containerScaleFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            int curX = inputX2 + inputW / 2 + this.field_22793.method_1727(containerScaleInput) / 2 + 1;
            context.method_25294(curX, y - 1, curX + 1, y + 9, 0xFFFFFFFF);
        }

        int sliderX2 = inputX2 + inputW + 10;
        int sliderW2 = 130;
        int sliderH2 = 10;
        int sliderY2 = y + 4;
        RenderUtils.drawRoundedRect(context, sliderX2, sliderY2, sliderW2, sliderH2, 2, 0xFF444444);
        int fillW2 = (int) (((config.containerScale - 1.0f) / 4.0f) * sliderW2);
        fillW2 = Math.max(0, Math.min(sliderW2, fillW2));
        RenderUtils.drawRoundedRect(context, sliderX2, sliderY2, fillW2, sliderH2, 2, 0x15FFFFFF);
        
        // Unlike the GUI scale, the container value triggers no refresh call while dragging.
        if (draggingContainerScale) {
            float val = (float) (mouseX - sliderX2) / sliderW2;
            val = Math.max(0.0f, Math.min(1.0f, val));
            config.containerScale = 1.0f + val * 4.0f;
            containerScaleInput = String.format("%.2f", config.containerScale).replace(',', '.');
        }

        // Back
        y += 30;
        boolean hovBack = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH;
        RenderUtils.drawRoundedRect(context, btnX, y, btnW, btnH, 4, hovBack ? 0x44FF3333 : 0x22FF3333);
        RenderUtils.drawOutlineRoundedRect(context, btnX, y, btnW, btnH, 4, 1, hovBack ? 0xFFFFFFFF : 0xFFCC3333);
        context.method_25300(this.field_22793, "Back", btnX + btnW / 2, y + 6, 0xFFFFFFFF);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Commits any typed text first, so leaving a box by clicking elsewhere applies it; this
        // also saves on every press unless parsing fails.
        updateScales(); // Force update before interaction
        guiScaleFocused = false;
        containerScaleFocused = false;
        int panelW = 280;
        int panelH = 200;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;
        int btnW = 260;
        int btnH = 20;
        int btnX = panelX + 10;
        int y = panelY + 30;

        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            config.useCustomScaling = !config.useCustomScaling;
            config.save();
            if (this.field_22787 != null) this.field_22787.method_15993();
            return true;
        }

        y += 30;
        int inputW = 40;
        int inputX = btnX + 70;
        if (mouseX >= inputX && mouseX <= inputX + inputW && mouseY >= y - 4 && mouseY <= y + 12) {
            guiScaleFocused = true;
            return true;
        }

        int sliderX = inputX + inputW + 10;
        int sliderW = 130;
        int sliderH = 10;
        int sliderY = y + 4;
        // Only starts the drag; the value changes on the next drag event or draw.
        if (mouseX >= sliderX && mouseX <= sliderX + sliderW && mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            draggingGuiScale = true;
            return true;
        }

        y += 30;
        // Saved at once but, unlike the custom-scaling toggle, with no refresh call.
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            config.overrideContainerScale = !config.overrideContainerScale;
            config.save();
            return true;
        }

        y += 30;
        // Container scale input
        int inputX2 = btnX + 70;
        if (mouseX >= inputX2 && mouseX <= inputX2 + inputW && mouseY >= y - 4 && mouseY <= y + 12) {
            containerScaleFocused = true;
            return true;
        }

        int sliderX2 = inputX2 + inputW + 10;
        int sliderW2 = 130;
        int sliderH2 = 10;
        int sliderY2 = y + 4;
        if (mouseX >= sliderX2 && mouseX <= sliderX2 + sliderW2 && mouseY >= sliderY2 - 5 && mouseY <= sliderY2 + sliderH2 + 5) {
            draggingContainerScale = true;
            return true;
        }

        y += 30;
        if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= y && mouseY < y + btnH) {
            config.save();
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Ends either drag, saves, and refreshes even when only the container scale was dragged.
        if (draggingGuiScale || draggingContainerScale) {
            draggingGuiScale = false;
            draggingContainerScale = false;
            config.save();
            if (this.field_22787 != null) this.field_22787.method_15993();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Only the horizontal slider position matters, so just the x layout is recomputed; a mouse
        // 97.5 px into the track gives 0.75, so 1 + 3 = 4.0 and text "4.00".
        if (draggingGuiScale) {
            int panelW = 280;
            int panelX = (this.field_22789 - panelW) / 2;
            int btnX = panelX + 10;
            int inputW = 40;
            int inputX = btnX + 70;
            int sliderX = inputX + inputW + 10;
            int sliderW = 130;
            float ratio = (float) (mouseX - sliderX) / sliderW;
            ratio = Math.max(0.0f, Math.min(1.0f, ratio));
            config.guiScaleOverride = 1.0f + ratio * 4.0f;
            guiScaleInput = String.format("%.2f", config.guiScaleOverride).replace(',', '.');
            if (this.field_22787 != null) this.field_22787.method_15993();
            return true;
        }
        if (draggingContainerScale) {
            int panelW = 280;
            int panelX = (this.field_22789 - panelW) / 2;
            int btnX = panelX + 10;
            int inputW = 40;
            int inputX = btnX + 70;
            int sliderX2 = inputX + inputW + 10;
            int sliderW2 = 130;
            float ratio = (float) (mouseX - sliderX2) / sliderW2;
            ratio = Math.max(0.0f, Math.min(1.0f, ratio));
            config.containerScale = 1.0f + ratio * 4.0f;
            containerScaleInput = String.format("%.2f", config.containerScale).replace(',', '.');
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (guiScaleFocused || containerScaleFocused) {
            if ((chr >= '0' && chr <= '9') || chr == '.') {
                if (guiScaleFocused && guiScaleInput.length() < 5) guiScaleInput += chr;
                if (containerScaleFocused && containerScaleInput.length() < 5) containerScaleInput += chr;
            }
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (guiScaleFocused || containerScaleFocused) {
            String in = guiScaleFocused ? guiScaleInput : containerScaleInput;
            if (keyCode == 259) { // Backspace
                if (in.length() > 0) {
                    in = in.substring(0, in.length() - 1);
                    if (guiScaleFocused) guiScaleInput = in;
                    else containerScaleInput = in;
                }
            } else if (keyCode == 257 || keyCode == 335) { // Enter
                updateScales();
                guiScaleFocused = false;
                containerScaleFocused = false;
            }
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Parses both boxes and clamps each to 1..5, so "7" becomes 5.0 and is shown as "5.00"; an
     * empty box leaves its config value unchanged. If a parse throws, the rest of the try block is
     * skipped: a bad GUI text leaves the container value unparsed and nothing saved, and a bad
     * container text leaves the new GUI value set but unsaved. Both boxes are then reformatted
     * from config, which discards any bad text.
     */
    private void updateScales() {
        try {
            if (!guiScaleInput.isEmpty()) {
                float val = Float.parseFloat(guiScaleInput);
                config.guiScaleOverride = Math.max(1.0f, Math.min(5.0f, val));
                if (this.field_22787 != null) this.field_22787.method_15993();
            }
            if (!containerScaleInput.isEmpty()) {
                float val = Float.parseFloat(containerScaleInput);
                config.containerScale = Math.max(1.0f, Math.min(5.0f, val));
            }
            config.save();
        } catch (Exception e) {}
        guiScaleInput = String.format("%.2f", config.guiScaleOverride).replace(',', '.');
        containerScaleInput = String.format("%.2f", config.containerScale).replace(',', '.');
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A translucent dark fill over the whole screen takes the place of the base background.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x44000000);
    }

    @Override
    public void method_25419() {
        updateScales();
        config.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
