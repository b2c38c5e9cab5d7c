/*
 * Provides a modal editor for per-hand view model offsets: position, rotation and scale axes plus
 * an item scale, stored in the shared ViewModelConfig singleton. The state fields pick the hand,
 * the category, and which slider or text box is active. getValue and setValue map that selection
 * plus an axis index onto one config field. The drawing override lays out the panel and also
 * applies slider drags, while the mouse, scroll and key overrides recompute the same pixel layout
 * to hit-test and change the selection. Edits write straight into the config; save is called by
 * Reset, Save & Close and method_25419.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.util.Lang;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class ViewModelEditorScreen extends class_437 {

    /**
     * Screen passed to field_22787.method_1507 when the editor closes, either by the footer button
     * or by method_25419.
     */
    private final class_437 parent;
    /**
     * Creation time in milliseconds; the draw method measures the 200 ms pop-in from it, and
     * slider dragging waits until that time has elapsed.
     */
    private final long openTime;

    private boolean isLeftHand = false; // false = Right, true = Left
    private int category = 0; // 0 = Position, 1 = Rotation, 2 = Scale
    /**
     * Index of the slider being dragged, or -1; set by a press on a track and cleared by
     * method_25406 on any button release.
     */
    private int activeSlider = -1;
    /**
     * Axis whose value box is in text-edit mode, or -1. Only one box edits at a time, because each
     * path that starts or switches an edit calls commitValueText first.
     */
    private int editingAxis = -1;
    /**
     * Typed text for editingAxis; it starts as the current value formatted "%.2f" when editing
     * begins, and method_25400 limits it to 10 characters.
     */
    private String editingText = "";

    private double lastMouseX = -1;

    public ViewModelEditorScreen(class_437 parent) {
        super(class_2561.method_43470(Lang.tr("ViewModel Editor")));
        this.parent = parent;
        this.openTime = System.currentTimeMillis();
    }

    /**
     * Bounds depend only on category, so all axes of a category share one range; the same bounds
     * serve the slider mapping, the text commit and wheel nudges.
     */
    private float getMin() {
        if (category == 2) return 0.0f; // Scale: 0.0 to 5.0
        return -180.0f; // Positions / Rotations: -180 to 180
    }

    private float getMax() {
        if (category == 2) return 5.0f;
        return 180.0f;
    }

    /**
     * Rounds to two decimals, for example 12.347 -> 1234.7 -> 1235 -> 12.35; callers clamp
     * afterwards so the stored value stays within getMin..getMax.
     */
    private float snap(float val) {
        return Math.round(val * 100.0f) / 100.0f;
    }

    /**
     * Index 3 is named Item Scale only in the Scale category; any other index that is not 0 or 1
     * is labelled Z.
     */
    private String getAxisName(int index) {
        if (category == 2 && index == 3) return Lang.tr("Item Scale");
        if (index == 0) return Lang.tr("Axis X");
        if (index == 1) return Lang.tr("Axis Y");
        return Lang.tr("Axis Z");
    }

    /**
     * Reads the config field for the current hand and category. Apart from index 3 in category 2,
     * which returns the item scale, any index other than 0 or 1 reads the Z field.
     */
    private float getValue(int index) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (isLeftHand) {
            if (category == 0) return index == 0 ? config.leftTranslationX : (index == 1 ? config.leftTranslationY : config.leftTranslationZ);
            if (category == 1) return index == 0 ? config.leftRotationX : (index == 1 ? config.leftRotationY : config.leftRotationZ);
            // Scale
            if (index == 3) return config.leftItemScale;
            return index == 0 ? config.leftScaleX : (index == 1 ? config.leftScaleY : config.leftScaleZ);
        } else {
            if (category == 0) return index == 0 ? config.rightTranslationX : (index == 1 ? config.rightTranslationY : config.rightTranslationZ);
            if (category == 1) return index == 0 ? config.rightRotationX : (index == 1 ? config.rightRotationY : config.rightRotationZ);
            // Scale
            if (index == 3) return config.rightItemScale;
            return index == 0 ? config.rightScaleX : (index == 1 ? config.rightScaleY : config.rightScaleZ);
        }
    }

    /**
     * Mirror of getValue for writing, but stricter: an index outside 0..2 (0..3 for Scale) or an
     * unknown category writes nothing.
     */
    private void setValue(int index, float val) {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (isLeftHand) {
            if (category == 0) {
                if (index == 0) config.leftTranslationX = val;
                else if (index == 1) config.leftTranslationY = val;
                else if (index == 2) config.leftTranslationZ = val;
            } else if (category == 1) {
                if (index == 0) config.leftRotationX = val;
                else if (index == 1) config.leftRotationY = val;
                else if (index == 2) config.leftRotationZ = val;
            } else if (category == 2) {
                if (index == 0) config.leftScaleX = val;
                else if (index == 1) config.leftScaleY = val;
                else if (index == 2) config.leftScaleZ = val;
                else if (index == 3) config.leftItemScale = val;
            }
        } else {
            if (category == 0) {
                if (index == 0) config.rightTranslationX = val;
                else if (index == 1) config.rightTranslationY = val;
                else if (index == 2) config.rightTranslationZ = val;
            } else if (category == 1) {
                if (index == 0) config.rightRotationX = val;
                else if (index == 1) config.rightRotationY = val;
                else if (index == 2) config.rightRotationZ = val;
            } else if (category == 2) {
                if (index == 0) config.rightScaleX = val;
                else if (index == 1) config.rightScaleY = val;
                else if (index == 2) config.rightScaleZ = val;
                else if (index == 3) config.rightItemScale = val;
            }
        }
    }

    /**
     * Maps a 0..1 fraction onto the category range and writes it to activeSlider, so activeSlider
     * must be set first. Example: rotation with pct 0.25 gives -180 + 0.25 * 360 = -90; scale with
     * pct 0.5 gives 2.5.
     */
    private void updateValueFromPct(float pct) {
        float min = getMin();
        float max = getMax();
        float raw = min + pct * (max - min);
        float val = snap(raw);
        val = Math.max(min, Math.min(max, val));
        setValue(activeSlider, val);
    }

    /**
     * Applies the typed text to editingAxis, snapped and clamped, then always leaves edit mode.
     * Text that does not parse, such as an empty box or "1-2", leaves the value unchanged; typing
     * 500 under Rotation stores 180.
     */
    private void commitValueText() {
        // With nothing being edited this returns at once, which lets callers invoke it before any
        // selection change.
        if (editingAxis == -1) return;
        try {
            float val = Float.parseFloat(editingText.trim());
            float min = getMin();
            float max = getMax();
            val = snap(val);
            val = Math.max(min, Math.min(max, val));
            setValue(editingAxis, val);
        } catch (NumberFormatException ignored) {}
        editingAxis = -1;
    }

    /**
     * Adds delta to the current value, then snaps and clamps: a scale of 1.0 nudged by 0.01
     * becomes 1.01, and a rotation at 180 nudged up stays 180.
     */
    private void nudgeValue(int axis, float delta) {
        float current = getValue(axis);
        float min = getMin();
        float max = getMax();
        float stepped = snap(current + delta);
        stepped = Math.max(min, Math.min(max, stepped));
        setValue(axis, stepped);
    }

    /**
     * Draws the whole panel in one pass: overlay, pop-in transform, tabs, category buttons, one
     * row per axis, tip and footer. It also applies an active drag, so dragging follows the mouse
     * only as often as this method runs.
     */
    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);

        // Ambient darkening background overlay
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0020204);

        // Pop-in transition scaling while the screen opens
        long time = System.currentTimeMillis() - openTime;
        // Fraction of the 200 ms intro that has elapsed, capped at 1; for example 100 ms gives
        // 0.5.
        float progress = Math.min(1.0f, time / 200.0f);
        boolean animating = progress < 1.0f;

        class_4587 poseStack = guiGraphics.method_51448();
        if (animating) {
            // Cubic ease-out: at progress 0.5 the scale is 1 - 0.5^3 = 0.875, and it reaches 1 at
            // the end. Translating to the centre, scaling, then translating back scales the panel
            // about the screen centre rather than the top-left corner.
            float easedScale = 1.0f - (float) Math.pow(1.0 - progress, 3.0);
            // The pose is pushed only while animating, so the matching pop at the end of the
            // method is guarded by the same flag.
            poseStack.method_22903();
            float centerX = (int)(this.field_22789 / 2.0f);
            float centerY = (int)(this.field_22790 / 2.0f);
            poseStack.method_46416(centerX, centerY, 0.0f);
            poseStack.method_22905(easedScale, easedScale, 1.0f);
            poseStack.method_46416(-centerX, -centerY, 0.0f);
        }

        // Panel bounds
        int w = 320;
        int h = 250;
        // Centres the panel; with field_22789 at 854 the panel starts at x = (854 - 320) / 2 =
        // 267. Every handler below recomputes these same numbers, so any layout change must be
        // mirrored in each of them.
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        // Modal background / Border
        RenderUtils.drawRoundedRect(guiGraphics, x, y, w, h, 8, 0xE60A0A0E);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, x, y, w, h, 8, 1, 0x08FFFFFF);

        // 1. Hand Selection Tabs
        int tabW = 135;
        int tabH = 20;
        int tabLeftX = x + 20;
        // The right tab keeps the same 20 px margin from the right edge, so the two tabs leave a
        // 10 px gap in the 320 px panel (20 + 135 + 10 + 135 + 20).
        int tabRightX = x + w - 20 - tabW;
        int tabY = y + 20;

        // Left tab
        RenderUtils.drawRoundedRect(guiGraphics, tabLeftX, tabY, tabW, tabH, 4, isLeftHand ? 0x204A90E2 : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, tabLeftX, tabY, tabW, tabH, 4, 1, isLeftHand ? 0xFFFFFFFF : 0x15FFFFFF);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(Lang.tr("Left Hand")), tabLeftX + tabW / 2, tabY + (tabH - 8) / 2, isLeftHand ? 0xFFFFFFFF : 0x99999999);

        // Right tab
        RenderUtils.drawRoundedRect(guiGraphics, tabRightX, tabY, tabW, tabH, 4, !isLeftHand ? 0x204A90E2 : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, tabRightX, tabY, tabW, tabH, 4, 1, !isLeftHand ? 0xFFFFFFFF : 0x15FFFFFF);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(Lang.tr("Right Hand")), tabRightX + tabW / 2, tabY + (tabH - 8) / 2, !isLeftHand ? 0xFFFFFFFF : 0x99999999);

        // 2. Category Selectors (Position, Rotation, Scale)
        int catY = y + 54;
        int catW = 60;
        int catH = 20;
        for (int i = 0; i < 3; i++) {
            // Buttons sit 66 px apart starting at x + 40, so they land at x + 40, x + 106 and x +
            // 172; method_25402 hit-tests the same rectangles.
            int catX = x + 40 + i * (catW + 6);
            boolean catHovered = mouseX >= catX && mouseX < catX + catW && mouseY >= catY && mouseY < catY + catH;
            boolean active = category == i;

            int catBg = active ? 0x204A90E2 : (catHovered ? 0x2000E5FF : 0x0500E5FF);
            int catBorder = active ? 0xFFFFFFFF : 0x5500E5FF;
            String catLabel = i == 0 ? Lang.tr("Position") : (i == 1 ? Lang.tr("Rotation") : Lang.tr("Scale"));

            RenderUtils.drawRoundedRect(guiGraphics, catX, catY, catW, catH, 4, catBg);
            RenderUtils.drawOutlineRoundedRect(guiGraphics, catX, catY, catW, catH, 4, 1, catBorder);
            guiGraphics.method_25300(this.field_22793, catLabel, catX + catW / 2, catY + 6, active ? 0xFFFFFFFF : 0x99999999);
        }

        // 3. Axis sliders
        int sliderW = 160;
        int sliderX = x + 100;
        // The Scale category adds a fourth row for the item scale. Rows start at y + 84 and are 32
        // px apart, so the fourth lands at y + 180, above the tip at y + 204.
        int sliderCount = category == 2 ? 4 : 3;

        for (int i = 0; i < sliderCount; i++) {
            int sliderY = y + 84 + i * 32;
            String label = getAxisName(i);
            float val = getValue(i);
            float min = getMin();
            float max = getMax();
            // Position of the value within its range; a rotation of 45 gives (45 + 180) / 360 =
            // 0.625, which is a 100 px fill on the 160 px track.
            float pct = (val - min) / (max - min);

            // Slider drag logic updates
            if (activeSlider == i && progress >= 1.0f) {
                // Dragging is ignored until the intro finishes, and during that time the value
                // stays where the press put it. The fraction is clamped, so dragging past either
                // end pins the value at min or max.
                float dragPct = (float) (mouseX - sliderX) / sliderW;
                dragPct = Math.max(0.0f, Math.min(1.0f, dragPct));
                // This writes through to the config; reading the value back afterwards keeps the
                // knob and the text in step with what was actually stored after snapping and
                // clamping.
                updateValueFromPct(dragPct);

                // Update instantly
                val = getValue(i);
                pct = (val - min) / (max - min);
            }

            // Draw label
            guiGraphics.method_51433(this.field_22793, label, x + 20, sliderY + 4, 0xFFAAAAAA, false);

            // Draw slider channel
            guiGraphics.method_25294(sliderX, sliderY + 6, sliderX + sliderW, sliderY + 9, 0xFF1E293B);

            // Draw slider active fill track
            int filledW = (int) (pct * sliderW);
            if (filledW > 0) {
                guiGraphics.method_25294(sliderX, sliderY + 6, sliderX + filledW, sliderY + 9, 0x15FFFFFF);
            }

            // Draw slider draggable knob
            // Knob is located at filledW relative offset
            int knobX = sliderX + filledW;
            int knobW = 6;
            int knobH = 14;
            boolean knobHovered = activeSlider == i || (mouseX >= knobX - knobW && mouseX <= knobX + knobW && mouseY >= sliderY && mouseY <= sliderY + knobH + 4);
            int knobColor = knobHovered ? 0xFFFFFFFF : 0xFFCCCCCC;

            // The knob is centred horizontally on knobX, so at 0 it straddles the track's left
            // edge, and vertically on the track at sliderY + 7.
            RenderUtils.drawRoundedRect(guiGraphics, knobX - knobW / 2, sliderY + 7 - knobH / 2, knobW, knobH, 2, knobColor);
            RenderUtils.drawOutlineRoundedRect(guiGraphics, knobX - knobW / 2, sliderY + 7 - knobH / 2, knobW, knobH, 2, 1, 0x15FFFFFF);

            // Edit Text Box
            int valBoxX = x + w - 52;
            int valBoxW = 44;
            int valBoxH = 14;
            int valBoxY = sliderY + 1;
            boolean valHovered = mouseX >= valBoxX && mouseX < valBoxX + valBoxW && mouseY >= valBoxY && mouseY < valBoxY + valBoxH;
            boolean editing = editingAxis == i;

            // While editing, the box background stays transparent
            int bgColor = editing ? 0 : (valHovered ? 0x0CFFFFFF : 0x0F0F1A00);
            int valBorder = editing ? 0x15FFFFFF : (valHovered ? 0x8800E5FF : 0x204A90E2);

            RenderUtils.drawRoundedRect(guiGraphics, valBoxX, valBoxY, valBoxW, valBoxH, 3, bgColor);
            RenderUtils.drawOutlineRoundedRect(guiGraphics, valBoxX, valBoxY, valBoxW, valBoxH, 3, 1, valBorder);

            if (editing) {
                // Appends a cursor that blinks every 500 ms, toggled by the parity of the current
                // time divided by 500.
                String displayText = editingText + ((System.currentTimeMillis() / 500) % 2 == 0 ? "|" : "");
                guiGraphics.method_51433(this.field_22793, displayText, valBoxX + 3, valBoxY + 3, 0xFFAAAAAA, false);
            } else {
                // Locale.US keeps a dot as the decimal separator whatever the system locale is.
                String valStr = String.format(Locale.US, "%.2f", val);
                guiGraphics.method_25300(this.field_22793, valStr, valBoxX + valBoxW / 2, valBoxY + 3, 0xFFFFFFFF);
            }
        }

        // Instructions
        guiGraphics.method_25300(this.field_22793, Lang.tr("Tip: Use the mouse wheel to increase or decrease by 0.01 increments."), x + w / 2, y + h - 46, 0x99999999);

        // Bottom footer buttons (adjacent layout matching tabs)
        int footerBtnW = 135;
        int footerBtnH = 22;
        int footerBtnY = y + h - 32;

        int btnResetX = x + 20;
        int btnCloseX = x + w - 20 - footerBtnW;

        boolean resetHovered = mouseX >= btnResetX && mouseX < btnResetX + footerBtnW && mouseY >= footerBtnY && mouseY < footerBtnY + footerBtnH;
        boolean closeHovered = mouseX >= btnCloseX && mouseX < btnCloseX + footerBtnW && mouseY >= footerBtnY && mouseY < footerBtnY + footerBtnH;

        int resetBg = resetHovered ? 0x33FF3B30 : 0x10FF3B30;
        int resetBorder = resetHovered ? 0xFFFF3B30 : 0xAAFF3B30;
        RenderUtils.drawRoundedRect(guiGraphics, btnResetX, footerBtnY, footerBtnW, footerBtnH, 4, resetBg);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnResetX, footerBtnY, footerBtnW, footerBtnH, 4, 1, resetBorder);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(Lang.tr("Reset Hand")), btnResetX + footerBtnW / 2, footerBtnY + (footerBtnH - 8) / 2, 0xFFFF5B52);

        int closeBg = closeHovered ? 0x204A90E2 : 0;
        int closeBorder = closeHovered ? 0xFFFFFFFF : 0x15FFFFFF;
        RenderUtils.drawRoundedRect(guiGraphics, btnCloseX, footerBtnY, footerBtnW, footerBtnH, 4, closeBg);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, btnCloseX, footerBtnY, footerBtnW, footerBtnH, 4, 1, closeBorder);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470(Lang.tr("Save & Close")), btnCloseX + footerBtnW / 2, footerBtnY + (footerBtnH - 8) / 2, closeHovered ? 0xFFFFFFFF : 0xFFAAAAAA);

        // Pops the pose pushed at the start of the animation branch.
        if (animating) {
            poseStack.method_22909();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons go straight to the superclass.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);

        int w = 320;
        int h = 250;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        int tabW = 135;
        int tabH = 20;
        int tabLeftX = x + 20;
        int tabRightX = x + w - 20 - tabW;
        int tabY = y + 20;

        // Tabs click
        if (mouseY >= tabY && mouseY < tabY + tabH) {
            // Switching hand commits any pending text edit first, so the typed value goes to the
            // hand it was typed for.
            if (mouseX >= tabLeftX && mouseX < tabLeftX + tabW) {
                commitValueText();
                isLeftHand = true;
                playClickSound();
                return true;
            } else if (mouseX >= tabRightX && mouseX < tabRightX + tabW) {
                commitValueText();
                isLeftHand = false;
                playClickSound();
                return true;
            }
        }

        // Categories
        int catY = y + 54;
        int catW = 60;
        int catH = 20;
        for (int i = 0; i < 3; i++) {
            int catX = x + 40 + i * (catW + 6);
            if (mouseX >= catX && mouseX < catX + catW && mouseY >= catY && mouseY < catY + catH) {
                // The commit must happen before the category changes, because setValue and the
                // bounds depend on category; committing afterwards would put the edit into the
                // wrong field or range.
                commitValueText();
                category = i;
                playClickSound();
                return true;
            }
        }

        // Slider knob / edit fields click
        int sliderW = 160;
        int sliderX = x + 100;
        int sliderCount = category == 2 ? 4 : 3;

        // Check if user clicked any edit value field
        for (int i = 0; i < sliderCount; i++) {
            // Value boxes are checked before the general commit below, so clicking a box commits
            // the previous edit and then starts a new one with the current value as its text.
            int sliderY = y + 84 + i * 32;
            int valBoxX = x + w - 52;
            int valBoxW = 44;
            int valBoxH = 14;
            int valBoxY = sliderY + 1;

            if (mouseX >= valBoxX && mouseX < valBoxX + valBoxW && mouseY >= valBoxY && mouseY < valBoxY + valBoxH) {
                commitValueText(); // Commit any previous edit
                editingAxis = i;
                // Formatted with Locale.US so the text stays parseable by Float.parseFloat, which
                // expects a dot.
                editingText = String.format(Locale.US, "%.2f", getValue(i));
                playClickSound();
                return true;
            }
        }

        // Any click that reaches this point ends text editing and applies the text, including
        // clicks on the tracks, the footer or empty space.
        commitValueText();

        // Check if user clicked any slider track
        for (int i = 0; i < sliderCount; i++) {
            int sliderY = y + 84 + i * 32;
            // The hit area reaches 3 px past each end of the track and runs from 2 px above to 16
            // px below the row top.
            if (mouseX >= sliderX - 3 && mouseX < sliderX + sliderW + 3 && mouseY >= sliderY - 2 && mouseY < sliderY + 16) {
                activeSlider = i;
                lastMouseX = mouseX;
                // Jump to clicked location immediately
                float pct = (float) ((mouseX - sliderX) / sliderW);
                pct = Math.max(0.0f, Math.min(1.0f, pct));
                updateValueFromPct(pct);
                return true;
            }
        }

        // Check footer buttons
        int footerBtnW = 135;
        int footerBtnH = 22;
        int footerBtnY = y + h - 32;

        int btnResetX = x + 20;
        int btnCloseX = x + w - 20 - footerBtnW;

        if (mouseY >= footerBtnY && mouseY < footerBtnY + footerBtnH) {
            if (mouseX >= btnResetX && mouseX < btnResetX + footerBtnW) {
                // Reset restores only the selected hand, setting translation and rotation to 0 and
                // every scale to 1, then saves right away.
                ViewModelConfig config = ViewModelConfig.getInstance();
                if (isLeftHand) {
                    config.leftTranslationX = 0.0f;
                    config.leftTranslationY = 0.0f;
                    config.leftTranslationZ = 0.0f;
                    config.leftRotationX = 0.0f;
                    config.leftRotationY = 0.0f;
                    config.leftRotationZ = 0.0f;
                    config.leftScaleX = 1.0f;
                    config.leftScaleY = 1.0f;
                    config.leftScaleZ = 1.0f;
                    config.leftItemScale = 1.0f;
                } else {
                    config.rightTranslationX = 0.0f;
                    config.rightTranslationY = 0.0f;
                    config.rightTranslationZ = 0.0f;
                    config.rightRotationX = 0.0f;
                    config.rightRotationY = 0.0f;
                    config.rightRotationZ = 0.0f;
                    config.rightScaleX = 1.0f;
                    config.rightScaleY = 1.0f;
                    config.rightScaleZ = 1.0f;
                    config.rightItemScale = 1.0f;
                }
                config.save();
                playClickSound();
                return true;
            } else if (mouseX >= btnCloseX && mouseX < btnCloseX + footerBtnW) {
                // Any pending edit was already applied by the commit above, so the saved config
                // includes it; the save happens even when field_22787 is null.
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
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any button release ends a drag.
        activeSlider = -1;
        lastMouseX = -1;
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Scrolling the wheel over a slider row or its value box moves that axis by 0.01 per event.
     * The direction comes from the sign of scrollY and its size is ignored; a zero scrollY is
     * still consumed without any change.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double scrollY) {
        int w = 320;
        int h = 250;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        int sliderW = 160;
        int sliderX = x + 100;
        int sliderCount = category == 2 ? 4 : 3;

        for (int i = 0; i < sliderCount; i++) {
            // The slider wheel zone is 24 px tall (sliderY - 6 to sliderY + 18) within each 32 px
            // row, so the zones of neighbouring rows never overlap.
            int sliderY = y + 84 + i * 32;

            // Check if scrolling over the slider
            if (mouseX >= sliderX - 4 && mouseX <= sliderX + sliderW + 4 && mouseY >= sliderY - 6 && mouseY <= sliderY + 18) {
                float step = scrollY > 0 ? 0.01f : -0.01f;
                if (scrollY != 0) nudgeValue(i, step);
                return true;
            }

            // Check value box
            int valBoxX = x + w - 52;
            int valBoxW = 44;
            int valBoxY = sliderY + 1;
            if (mouseX >= valBoxX && mouseX < valBoxX + valBoxW && mouseY >= valBoxY && mouseY < valBoxY + 14) {
                float step = scrollY > 0 ? 0.01f : -0.01f;
                if (scrollY != 0) nudgeValue(i, step);
                return true;
            }
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, scrollY);
    }

    /**
     * Typed characters extend the edit buffer only while a box is in edit mode. Only digits, '.'
     * and '-' are accepted, up to 10 characters, with no check on their position, so malformed
     * text is left for commitValueText to reject.
     */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (editingAxis != -1) {
            if (((chr >= '0' && chr <= '9') || chr == '.' || chr == '-') && editingText.length() < 10) {
                editingText += chr;
                return true;
            }
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // While a box is being edited these keys are consumed here; any other key falls through to
        // the superclass.
        if (editingAxis != -1) {
            if (keyCode == 259) { // Backspace
                if (!editingText.isEmpty()) {
                    editingText = editingText.substring(0, editingText.length() - 1);
                }
                return true;
            } else if (keyCode == 257 || keyCode == 335) { // Enter or Numpad Enter
                commitValueText();
                return true;
            } else if (keyCode == 256) { // Escape cancels editing
                // Escape ends editing without touching the config and returns true, so the
                // superclass never sees it while a box is active.
                editingAxis = -1;
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Plays the click only when field_22787 is non-null.
     */
    private void playClickSound() {
        if (this.field_22787 != null) {
            this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
        }
    }

    /**
     * Applies any pending text edit before saving so it is not lost, then passes parent to
     * field_22787.method_1507 when field_22787 is non-null.
     */
    @Override
    public void method_25419() {
        commitValueText();
        ViewModelConfig.getInstance().save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        // Background is drawn by the render method instead
    }

    @Override
    public boolean method_25422() {
        return true;
    }
}
