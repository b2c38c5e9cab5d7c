/*
 * Draws a fixed 340×320 settings panel for the click sound feature and turns mouse input into
 * changes on the shared ViewModelConfig instance, saving after each change. Each frame the drawing
 * method eases several animation floats toward targets read from the config, so a change made by
 * the click handler shows up smoothly on later frames. The drawing, scroll and click methods each
 * rebuild the same layout from the screen size with matching offsets, so moving an element means
 * editing every copy. Volume dragging spans calls: a press sets a flag, each drawn frame applies
 * the mouse position, and the release clears it.
 */
package com.dordatix.client.gui;

import com.dordatix.client.audio.ClickSoundManager;
import com.dordatix.client.config.ViewModelConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ClickSoundScreen extends class_437 {
    private final class_437 parent;
    private final ViewModelConfig config;
    /**
     * Read once in the constructor and never reassigned, so sounds added while this screen is open
     * do not appear until a new instance is built.
     */
    private List<String> availableSounds;

    private boolean draggingVolume = false;
    /**
     * Zero means no frame has been drawn yet, so the first frame uses a fixed 0.016 s step instead
     * of the time since the epoch.
     */
    private long lastTime = 0;

    private double scrollY = 0;
    /**
     * The wheel changes targetScrollY; scrollY chases it each frame and is the value rows are
     * positioned with.
     */
    private double targetScrollY = 0;

    // Animation States
    private float enableAnim = 0f;
    /**
     * Holds a position rather than a choice, so values between the slots, such as 1.4, place the
     * highlight between segments.
     */
    private float playOnAnim = 0f; // 0=Left, 1=Both, 2=Right
    private float addHoverAnim = 0f;
    /**
     * Keyed by sound name, so entries with equal names share one hover value; entries are never
     * removed.
     */
    private Map<String, Float> soundHoverAnims = new HashMap<>();

    public ClickSoundScreen(class_437 parent) {
        super(class_2561.method_43470("Premium ClickSound Settings"));
        this.parent = parent;
        this.config = ViewModelConfig.getInstance();
        this.availableSounds = ClickSoundManager.getAvailableSounds();

        // Starting the animations at their end values keeps the toggle and highlight from sliding
        // in when the screen opens.
        this.enableAnim = config.clickSoundEnabled ? 1f : 0f;
        // Any value other than "Left" or "Both" maps to 2, the Right slot.
        this.playOnAnim = config.clickSoundPlayOn.equals("Left") ? 0f
                : config.clickSoundPlayOn.equals("Both") ? 1f : 2f;
    }

    /**
     * Blends each 8-bit channel on its own and truncates toward zero; for example red 0x3A (58)
     * toward 0x34 (52) at t = 0.5 gives 58 - 6 × 0.5 = 55. t is not clamped here.
     */
    private int lerpColor(int c1, int c2, float t) {
        int a = (int) ((c1 >> 24 & 0xFF) + ((c2 >> 24 & 0xFF) - (c1 >> 24 & 0xFF)) * t);
        int r = (int) ((c1 >> 16 & 0xFF) + ((c2 >> 16 & 0xFF) - (c1 >> 16 & 0xFF)) * t);
        int g = (int) ((c1 >> 8 & 0xFF) + ((c2 >> 8 & 0xFF) - (c1 >> 8 & 0xFF)) * t);
        int b = (int) ((c1 & 0xFF) + ((c2 & 0xFF) - (c1 & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float delta) {
        long now = System.currentTimeMillis();
        // Elapsed wall-clock seconds drive all the easing below, so animation speed does not
        // depend on frame rate.
        float dt = lastTime == 0 ? 0.016f : (now - lastTime) / 1000f;
        lastTime = now;

        // Custom smooth scrolling
        targetScrollY = Math.max(0, Math.min(targetScrollY, Math.max(0, availableSounds.size() * 26 - 110)));
        // The clamp above limits scrolling to item count × 26 minus the 110 px list height; with
        // 10 sounds that is 150, and with 4 or fewer it is 0. Each frame closes 15 × dt of the
        // remaining gap, about a quarter at 60 fps.
        scrollY += (targetScrollY - scrollY) * 15 * dt;

        // Animate simple UI elements
        enableAnim += ((config.clickSoundEnabled ? 1f : 0f) - enableAnim) * 15f * dt;
        float targetPlayOn = config.clickSoundPlayOn.equals("Left") ? 0f
                : config.clickSoundPlayOn.equals("Both") ? 1f : 2f;
        playOnAnim += (targetPlayOn - playOnAnim) * 15f * dt;

        this.method_25420(g, mx, my, delta);

        int panelW = 340;
        int panelH = 320;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;

        // Pushed here and popped at the end of the method; the translate of 100 on z lifts the
        // panel above what is drawn before it.
        g.method_51448().method_22903();
        g.method_51448().method_46416(0, 0, 100f);

        // Glass Panel
        RenderUtils.drawRoundedRect(g, panelX, panelY, panelW, panelH, 12, 0xF00A0C10);
        RenderUtils.drawOutlineRoundedRect(g, panelX, panelY, panelW, panelH, 12, 1, 0x30FFFFFF);

        // Header
        RenderUtils.drawRoundedRect(g, panelX, panelY, panelW, 40, 12, 0x1AFFFFFF);
        RenderUtils.drawRoundedRect(g, panelX, panelY + 30, panelW, 10, 0, 0x1AFFFFFF);
        g.method_25300(this.field_22793, "ClickSound System", panelX + panelW / 2, panelY + 16,
                0xFFFFFF);

        int startY = panelY + 55;
        int px = panelX + 25;
        // contentW is 290, which later gives three 96 px play-on segments.
        int contentW = panelW - 50;

        // Toggle Section
        g.method_25303(this.field_22793, "Master Switch", px, startY + 6, 0xDDDDDD);
        int toggleW = 40;
        int toggleH = 22;
        int toggleX = px + contentW - toggleW;

        int trackColor = lerpColor(0xFF3A3A3C, 0xFF34C759, enableAnim);
        RenderUtils.drawRoundedRect(g, toggleX, startY, toggleW, toggleH, 11, trackColor);
        RenderUtils.drawOutlineRoundedRect(g, toggleX, startY, toggleW, toggleH, 11, 1, 0x40FFFFFF);

        // The 18 px thumb slides from offset 2 to offset 20, leaving a 2 px margin on each side of
        // the 40 px track.
        int thumbX = toggleX + 2 + (int) (enableAnim * 18);
        RenderUtils.drawRoundedRect(g, thumbX, startY + 2, 18, 18, 9, 0xFFFFFFFF);

        // Play On Section
        int playOnY = startY + 40;
        g.method_25303(this.field_22793, "Play Sound On", px, playOnY, 0xAAAAAA);

        int segY = playOnY + 14;
        int segH = 30;
        RenderUtils.drawRoundedRect(g, px, segY, contentW, segH, 8, 0x40000000);
        RenderUtils.drawOutlineRoundedRect(g, px, segY, contentW, segH, 8, 1, 0x20FFFFFF);

        int segW = contentW / 3;
        // Example: "Both" settles at 1, putting the highlight at px + 96 + 2.
        int highlightX = px + (int) (playOnAnim * segW) + 2;

        RenderUtils.drawRoundedRect(g, highlightX, segY + 2, segW - 4, segH - 4, 6, 0x30FFFFFF);
        RenderUtils.drawOutlineRoundedRect(g, highlightX, segY + 2, segW - 4, segH - 4, 6, 1, 0x40FFFFFF);

        g.method_25300(this.field_22793, "Left", px + segW / 2, segY + 11,
                config.clickSoundPlayOn.equals("Left") ? 0xFFFFFF : 0x888888);
        g.method_25300(this.field_22793, "Both", px + segW + segW / 2, segY + 11,
                config.clickSoundPlayOn.equals("Both") ? 0xFFFFFF : 0x888888);
        g.method_25300(this.field_22793, "Right", px + segW * 2 + segW / 2, segY + 11,
                config.clickSoundPlayOn.equals("Right") ? 0xFFFFFF : 0x888888);

        // Volume Slider
        int volY = segY + 45;
        g.method_25303(this.field_22793, "Volume", px, volY, 0xAAAAAA);

        // Volume is stored on a 0 to 100 scale and shown as a percentage with one decimal.
        String volText = String.format("%.1f%%", config.clickSoundVolume);
        g.method_25303(this.field_22793, volText, px + contentW - this.field_22793.method_1727(volText), volY,
                0xFFFFFF);

        int sliderY = volY + 16;
        int sliderH = 6;
        RenderUtils.drawRoundedRect(g, px, sliderY, contentW, sliderH, 3, 0x30000000);
        RenderUtils.drawOutlineRoundedRect(g, px, sliderY, contentW, sliderH, 3, 1, 0x20FFFFFF);

        float fillRatio = config.clickSoundVolume / 100.0f;
        int fillW = (int) (contentW * fillRatio);
        if (fillW > 0) {
            RenderUtils.drawRoundedRect(g, px, sliderY, fillW, sliderH, 3, 0xFF007AFF);
        }

        // The drag is applied while drawing: every frame the flag is set, the mouse x sets the
        // volume and the config is saved. Example: mouse at px + 145 gives 145 / 290 = 0.5, so
        // 50.0%.
        if (draggingVolume) {
            float ratio = (float) (mx - px) / contentW;
            ratio = Math.max(0, Math.min(1, ratio));
            config.clickSoundVolume = ratio * 100f;
            config.save();
        }

        // Sounds List
        int soundY = volY + 35;
        g.method_25303(this.field_22793, "Available Sounds", px, soundY, 0xAAAAAA);

        int addBtnW = 80;
        int addBtnX = px + contentW - addBtnW;

        // The hover band runs from 4 px above the label to 12 px below, matching the 16 px button
        // drawn next.
        boolean addHovered = mx >= addBtnX && mx <= addBtnX + addBtnW && my >= soundY - 4 && my <= soundY + 12;
        addHoverAnim += ((addHovered ? 1f : 0f) - addHoverAnim) * 15f * dt;
        int addColor = lerpColor(0x20FFFFFF, 0x50FFFFFF, addHoverAnim);

        RenderUtils.drawRoundedRect(g, addBtnX, soundY - 4, addBtnW, 16, 4, addColor);
        RenderUtils.drawOutlineRoundedRect(g, addBtnX, soundY - 4, addBtnW, 16, 4, 1, 0x40FFFFFF);
        g.method_25300(this.field_22793, "Open Folder", addBtnX + addBtnW / 2, soundY, 0x00E5FF);

        // Scrollwheel list rendering
        int listY = soundY + 18;
        int listH = 110;
        RenderUtils.drawRoundedRect(g, px, listY, contentW, listH, 6, 0x20000000);
        RenderUtils.drawOutlineRoundedRect(g, px, listY, contentW, listH, 6, 1, 0x15FFFFFF);

        // Clips drawing to the list box so partly scrolled rows are cut at its edges; the matching
        // call after the loop ends the clip.
        g.method_44379(px, listY, px + contentW, listY + listH);

        for (int i = 0; i < availableSounds.size(); i++) {
            String s = availableSounds.get(i);
            // Rows are 26 px apart with a 4 px top inset, shifted up by the eased scroll offset.
            int itemY = (int) (listY + i * 26 - scrollY + 4);

            // Rows entirely outside the box are skipped, which also leaves their hover values
            // frozen until they return.
            if (itemY + 24 < listY || itemY > listY + listH)
                continue;

            boolean isSelected = s.equals(config.clickSoundName);
            // Hover covers 24 px of height while the row background and the click area cover 22.
            boolean isHovered = mx >= px + 4 && mx <= px + contentW - 4 && my >= itemY && my <= itemY + 24;

            float hoverAnim = soundHoverAnims.getOrDefault(s, 0f);
            hoverAnim += ((isHovered ? 1f : 0f) - hoverAnim) * 15f * dt;
            soundHoverAnims.put(s, hoverAnim);

            int itemBg = lerpColor(0x00FFFFFF, 0x20FFFFFF, hoverAnim);

            if (isSelected) {
                // Selection replaces any hover tint.
                itemBg = 0x30007AFF;
            }

            RenderUtils.drawRoundedRect(g, px + 4, itemY, contentW - 8, 22, 4, itemBg);

            if (isSelected) {
                RenderUtils.drawRoundedRect(g, px + 4, itemY + 4, 3, 14, 1, 0xFF00E5FF);
                g.method_25303(this.field_22793, s, px + 15, itemY + 7, 0xFFFFFF);
            } else {
                int textColor = lerpColor(0xFFAAAAAA, 0xFFFFFFFF, hoverAnim);
                g.method_25303(this.field_22793, s, px + 15, itemY + 7, textColor);
            }
        }

        g.method_44380();

        g.method_51448().method_22909();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int panelW = 340;
        int panelH = 320;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;

        // Same list position as drawn in method_25394
        int listY = panelY + 207;
        int listH = 110;
        int px = panelX + 25;
        int contentW = panelW - 50;

        // The list box here uses panelY + 207, which equals 55 + 40 + 14 + 45 + 35 + 18 from the
        // drawing layout and must change with it.
        if (mouseX >= px && mouseX <= px + contentW && mouseY >= listY && mouseY <= listY + listH) {
            // A wheel step of 1.0 moves the target by 30 px; the drawing code clamps it and eases
            // toward it.
            targetScrollY -= verticalAmount * 30;
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The parent class gets the click first; after that the first region containing the point
        // wins, in the order toggle, segments, slider, folder button, list.
        if (super.method_25402(mouseX, mouseY, button))
            return true;

        int panelW = 340;
        int panelH = 320;
        int panelX = (this.field_22789 - panelW) / 2;
        int panelY = (this.field_22790 - panelH) / 2;
        int px = panelX + 25;
        int contentW = panelW - 50;
        int startY = panelY + 55;

        // 1. Toggle Switch
        int toggleW = 40;
        int toggleH = 22;
        int toggleX = px + contentW - toggleW;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleW && mouseY >= startY && mouseY <= startY + toggleH) {
            config.clickSoundEnabled = !config.clickSoundEnabled;
            config.save();
            ClickSoundManager.playClick();
            return true;
        }

        // 2. Play On Segment
        int playOnY = startY + 40;
        int segY = playOnY + 14;
        int segH = 30;
        // Splits at 96 and 192 px from px; Right also takes the 2 px left over by integer
        // division, up to px + 290.
        if (mouseY >= segY && mouseY <= segY + segH && mouseX >= px && mouseX <= px + contentW) {
            int segW = contentW / 3;
            if (mouseX < px + segW)
                config.clickSoundPlayOn = "Left";
            else if (mouseX < px + segW * 2)
                config.clickSoundPlayOn = "Both";
            else
                config.clickSoundPlayOn = "Right";
            config.save();
            ClickSoundManager.playClick();
            return true;
        }

        // 3. Volume Slider
        int volY = segY + 45;
        int sliderY = volY + 16;
        int sliderH = 6;
        // The hit band reaches 5 px above and below the 6 px track. Only the flag is set here; the
        // value changes on the next drawn frame.
        if (mouseX >= px && mouseX <= px + contentW && mouseY >= sliderY - 5 && mouseY <= sliderY + sliderH + 5) {
            draggingVolume = true;
            return true;
        }

        // 4. List Header + Open Folder
        int soundY = volY + 35;
        int addBtnW = 80;
        int addBtnX = px + contentW - addBtnW;
        if (mouseX >= addBtnX && mouseX <= addBtnX + addBtnW && mouseY >= soundY - 4 && mouseY <= soundY + 12) {
            class_156.method_668().method_672(
                    new File(FabricLoader.getInstance().getConfigDir().toFile(),
                            "dordatix/sounds"));
            return true;
        }

        // 5. Sounds List Selection
        int listY = soundY + 18;
        int listH = 110;
        // The outer box test keeps rows scrolled out of view, which are clipped away, from being
        // selected.
        if (mouseX >= px && mouseX <= px + contentW && mouseY >= listY && mouseY <= listY + listH) {
            for (int i = 0; i < availableSounds.size(); i++) {
                int itemY = (int) (listY + i * 26 - scrollY + 4);
                // Uses the same row formula as drawing; the 4 px gaps between rows select nothing
                // and fall through to false.
                if (mouseY >= itemY && mouseY <= itemY + 22) {
                    config.clickSoundName = availableSounds.get(i);
                    config.save();
                    ClickSoundManager.playClick();
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releasing any button ends a volume drag wherever the mouse is; the click sound plays
        // once at the end of the drag rather than on every frame.
        if (draggingVolume) {
            draggingVolume = false;
            ClickSoundManager.playClick();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Switches to the screen that opened this one; nothing happens when field_22787 is null.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }
}
