/*
 * Shows a centered panel where the player types a fake name, stored in ViewModelConfig.fakeName.
 * The name is loaded once when the screen is built and edited in inputName by method_25400 and
 * method_25404. It is written back and saved by the Save & Close button, by Enter or by
 * method_25419, while Clear empties and saves it at once. method_25394 draws the panel scaling in
 * from the screen centre during the first 200 ms, and method_25402 repeats the same layout numbers
 * to find which part was pressed.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.util.Lang;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Animated, themed screen for spoofing the player's name.
 */
@Environment(EnvType.CLIENT)
public class NameSpooferScreen extends class_437 {
    private final class_437 parent;
    /**
     * Wall-clock time at construction; method_25394 measures the opening animation from it.
     */
    private final long openTime;

    private String inputName = "";
    /**
     * Starts focused so typing works without clicking the box first.
     */
    private boolean inputFocused = true;

    public NameSpooferScreen(class_437 parent) {
        super(class_2561.method_43470(Lang.tr("Name Spoofer")));
        this.parent = parent;
        this.openTime = System.currentTimeMillis();
        // Edits stay in inputName until one of the save paths writes them back to the config.
        this.inputName = ViewModelConfig.getInstance().fakeName;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // The superclass draws first, so the 0xB0020204 overlay below covers anything it draws.
        super.method_25394(guiGraphics, mouseX, mouseY, delta);

        // Draw glossy dark overlay background
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0020204);

        // Animation progress calculation
        long time = System.currentTimeMillis() - openTime;
        // Linear progress over 200 ms, capped at 1; after 100 ms it is 0.5.
        float progress = Math.min(1.0f, time / 200.0f);
        boolean animating = progress < 1.0f;

        // Apply scaling transformation relative to center of screen while opening
        class_4587 poseStack = guiGraphics.method_51448();
        // The ease-out turns 0.5 progress into a scale of 1 - 0.5^3 = 0.875, so the panel grows
        // quickly at first and slows near full size.
        if (animating) {
            // Cubic ease-out curve
            float animationScale = 1.0f - (float) Math.pow(1.0 - progress, 3.0);

            poseStack.method_22903();
            int centerX = this.field_22789 / 2;
            int centerY = this.field_22790 / 2;
            // Translate to the centre, scale, then translate back, so scaling happens around the
            // screen centre instead of the top-left corner.
            poseStack.method_46416(centerX, centerY, 0);
            poseStack.method_22905(animationScale, animationScale, 1.0f);
            poseStack.method_46416(-centerX, -centerY, 0);
        }

        // Box dimensions
        int w = 240;
        int h = 130;
        int x = (this.field_22789 - w) / 2;
        // The panel is 240 by 130 px, centred on screen; method_25402 uses the same numbers, so
        // they must change together.
        int y = (this.field_22790 - h) / 2;

        // Panel drop shadow / glow glass
        RenderUtils.drawRoundedRect(guiGraphics, x, y, w, h, 8, 0xE60A0A0E);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, x, y, w, h, 8, 1, 0x08FFFFFF);

        // Header title
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(Lang.tr("NAME SPOOFER")), this.field_22789 / 2, y + 16, 0xFFFFFFFF);
        guiGraphics.method_25294(x + 12, y + 30, x + w - 12, y + 31, 0x6600E5FF);

        // Prompt text
        guiGraphics.method_51433(this.field_22793, Lang.tr("Enter Fake Name:"), x + 20, y + 42, 0x99999999, false);

        // Input text box
        int boxX = x + 20;
        int boxY = y + 54;
        int boxW = w - 40;
        int boxH = 20;

        int boxBg = 0xFF111E2E;
        int boxBorder = inputFocused ? 0x55FFFFFF : 0x5500E5FF;
        
        RenderUtils.drawRoundedRect(guiGraphics, boxX, boxY, boxW, boxH, 4, boxBg);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, boxX, boxY, boxW, boxH, 4, 1, boxBorder);

        // Draw name string with dynamic cursor
        String displayText = inputName;
        // The placeholder appears only when the box is empty and unfocused; when it is focused and
        // empty, an empty string is drawn and the cursor sits at the box's left edge.
        if (displayText.isEmpty() && !inputFocused) {
            guiGraphics.method_51433(this.field_22793, Lang.tr("Spoofed Name..."), boxX + 6, boxY + 6, 0x77FFFFFF, false);
        } else {
            guiGraphics.method_51433(this.field_22793, displayText, boxX + 6, boxY + 6, 0xFFFFFFFF, false);
            // Pulsing cursor
            if (inputFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
                // The cursor shows during even half-second slices and hides during odd ones,
                // placed just after the typed text by its rendered width.
                int cursorX = boxX + 6 + this.field_22793.method_1727(displayText);
                guiGraphics.method_25294(cursorX, boxY + 4, cursorX + 1, boxY + 16, 0x15FFFFFF);
            }
        }

        // Action buttons row
        int btnW = 95;
        int btnH = 22;
        // Buttons sit 32 px above the panel bottom: with x as the panel's left edge, Clear spans
        // x+20 to x+115 and Save & Close x+125 to x+220, leaving a 10 px gap.
        int btnY = y + h - 32;

        int btnClearX = x + 20;
        int btnSaveX = x + w - 20 - btnW;

        boolean clearHovered = mouseX >= btnClearX && mouseX < btnClearX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        boolean saveHovered = mouseX >= btnSaveX && mouseX < btnSaveX + btnW && mouseY >= btnY && mouseY < btnY + btnH;

        // Clear Button
        int clearBg = clearHovered ? 0x33FF3B30 : 0x10FF3B30;
        int clearBorder = clearHovered ? 0xFFFF3B30 : 0xAAFF3B30;
        RenderUtils.drawRoundedRect(guiGraphics, btnClearX, btnY, btnW, btnH, 4, clearBg);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnClearX, btnY, btnW, btnH, 4, 1, clearBorder);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(Lang.tr("Clear")), btnClearX + btnW / 2, btnY + (btnH - 8) / 2, 0xFFFF5B52);

        // Save & Close Button
        int saveBg = saveHovered ? 0x204A90E2 : 0x00000000;
        int saveBorder = saveHovered ? 0xFFFFFFFF : 0x08FFFFFF;
        RenderUtils.drawRoundedRect(guiGraphics, btnSaveX, btnY, btnW, btnH, 4, saveBg);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnSaveX, btnY, btnW, btnH, 4, 1, saveBorder);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(Lang.tr("Save & Close")), btnSaveX + btnW / 2, btnY + (btnH - 8) / 2, saveHovered ? 0xFFFFFFFF : 0xFFAAAAAA);

        // Uses the same animating flag as the push above, computed once per frame, so the pose
        // stack is popped exactly when it was pushed.
        if (animating) {
            poseStack.method_22909();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Must match the layout in method_25394, since these numbers hit-test what it draws.
        int w = 240;
        int h = 130;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        // Text Input click target
        int boxX = x + 20;
        int boxY = y + 54;
        int boxW = w - 40;
        int boxH = 20;
        // Focus is recomputed on every press, so clicking anywhere outside the box, including on
        // the buttons, unfocuses it.
        inputFocused = mouseX >= boxX && mouseX < boxX + boxW && mouseY >= boxY && mouseY < boxY + boxH;

        // Action buttons
        int btnW = 95;
        int btnH = 22;
        int btnY = y + h - 32;

        int btnClearX = x + 20;
        int btnSaveX = x + w - 20 - btnW;

        if (mouseY >= btnY && mouseY < btnY + btnH) {
            if (mouseX >= btnClearX && mouseX < btnClearX + btnW) {
                // Clear writes the empty name to the config and saves right away without closing
                // the screen.
                inputName = "";
                ViewModelConfig.getInstance().fakeName = "";
                ViewModelConfig.getInstance().save();
                playClickSound();
                return true;
            }
            if (mouseX >= btnSaveX && mouseX < btnSaveX + btnW) {
                ViewModelConfig.getInstance().fakeName = inputName;
                ViewModelConfig.getInstance().save();
                playClickSound();
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(parent);
                }
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Accepts letters, digits and underscore only while fewer than 16 characters are typed, so
        // the name tops out at 16. Character.isLetterOrDigit also accepts non-ASCII letters, and
        // rejected characters fall through to the superclass.
        if (inputFocused && inputName.length() < 16) {
            if (Character.isLetterOrDigit(chr) || chr == '_') {
                inputName += chr;
                return true;
            }
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (inputFocused) {
            // Backspace key (259)
            if (keyCode == 259) {
                // Backspace is consumed even when the name is empty, so it never reaches the
                // superclass while the box is focused.
                if (!inputName.isEmpty()) {
                    inputName = inputName.substring(0, inputName.length() - 1);
                }
                return true;
            }
            // Enter key (257 / 335)
            if (keyCode == 257 || keyCode == 335) {
                // Enter does the same as the Save & Close button.
                ViewModelConfig.getInstance().fakeName = inputName;
                ViewModelConfig.getInstance().save();
                playClickSound();
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(parent);
                }
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void playClickSound() {
        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
        }
    }

    @Override
    public void method_25419() {
        // Save input before closing
        ViewModelConfig.getInstance().fakeName = inputName;
        // Closing any other way still saves the current text, so leaving without Clear or Save
        // keeps what was typed.
        ViewModelConfig.getInstance().save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25422() { return true; }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Skip the default background; render draws its own overlay
    }
}
