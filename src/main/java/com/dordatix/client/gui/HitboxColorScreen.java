/*
 * Shows a centered settings panel for hitbox display and keeps its own color and hover state
 * between frames. Every frame, the drawing method recomputes the layout from the screen size and
 * eases the animation values by the real elapsed time. It also applies any active drag to the hue,
 * saturation, brightness or line width. The click handler repeats the same coordinates to find
 * which control was hit. Filter, always-on and line-width changes are written to the shared config
 * and saved right away, but the custom-color toggle and the chosen color are stored only when the
 * closing method runs.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.util.Lang;

import java.awt.Color;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HitboxColorScreen extends class_437 {

   /**
    * Screen shown again when this one closes.
    */
   private final class_437 parent;
   /**
    * Shared config instance; filter flags and line width are edited on it directly.
    */
   private ViewModelConfig config;

   /**
    * The panel is this size and centered on the screen; every hit test and draw offset is measured
    * from its top-left corner.
    */
   private static final int PANEL_W = 320;
   private static final int PANEL_H = 370;

   /**
    * Local copy of the config flag, so toggling it changes nothing saved until the closing method
    * writes it back.
    */
   private boolean customHitboxColor;
   /**
    * Hue, saturation and brightness are each kept in 0..1, the ranges used by the Color HSB
    * helpers; the color exists only in this form until it is turned back into hex.
    */
   private float hue = 0.0f;
   private float saturation = 1.0f;
   private float brightness = 1.0f;
   /**
    * Set by a press on the matching control and cleared on release; while set, the drawing method
    * follows the mouse each frame.
    */
   private boolean draggingSV = false;
   private boolean draggingHue = false;
   private boolean draggingWidth = false;
   private class_342 hexField;

   /**
    * Millisecond timestamp of the last frame, used to scale animations by real time rather than
    * frame count.
    */
   private long lastTime = 0;
   private float openAnimProgress = 0f;
   private float alwaysOnHoverProgress = 0f;
   private float toggleHoverProgress = 0f;
   private float closeHoverProgress = 0f;
   /**
    * One hover value per filter toggle, indexed 0 to 4 in the same order as the drawFilterToggle
    * calls and the ids in checkFilterClick.
    */
   private float[] filterHoverProgress = new float[5];

   public HitboxColorScreen(class_437 parent) {
      super(class_2561.method_43470("Hitbox Settings"));
      this.parent = parent;
      this.config = ViewModelConfig.getInstance();
      // The color is loaded into HSB form at construction, so the picker starts from the saved
      // value.
      this.customHitboxColor = this.config.customHitboxColor;
      this.parseHex(this.config.hitboxColorHex);
   }

   /**
    * Turns a hex string into HSB and updates the picker; hex must be non-null because equals runs
    * before the try.
    */
   private void parseHex(String hex) {
      // If the text already matches the current color, the HSB values stay as they are, so a gray
      // or black color keeps its hue through a round trip (for 000000, RGBtoHSB would give hue 0).
      if (hex.equals(this.getHex())) return;
      try {
         int rgb = Integer.parseInt(hex, 16);
         // Splits the packed value into red, green and blue bytes, for example 4A90E2 gives 74,
         // 144, 226.
         float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
         this.hue = hsb[0];
         this.saturation = hsb[1];
         this.brightness = hsb[2];
      } catch (Exception ignored) {}
   }

   /**
    * Turns the HSB values back into six uppercase hex digits; HSBtoRGB sets the top alpha byte, so
    * the mask keeps only RGB, for example pure red gives 0xFFFF0000, masked to FF0000.
    */
   private String getHex() {
      int rgb = Color.HSBtoRGB(this.hue, this.saturation, this.brightness) & 0xFFFFFF;
      return String.format("%06X", rgb);
   }

   @Override
   protected void method_25426() {
      super.method_25426();
      // The opening animation restarts each time this runs, and lastTime is stamped so the first
      // frame's dt is measured from here.
      this.openAnimProgress = 0f;
      this.lastTime = System.currentTimeMillis();
      
      int x = (this.field_22789 - PANEL_W) / 2;
      int y = (this.field_22790 - PANEL_H) / 2;
      
      int previewSize = 60;
      int previewX = x + PANEL_W - 20 - previewSize;
      // Adds the same offsets the drawing method uses (45, then 30 and 36 for the two toggle
      // rows), so the preview square starts at y + 111 and the hex field sits 6 pixels under it.
      int contentY = y + 45; 
      contentY += 30; 
      contentY += 36; 
      
      int previewY = contentY;
      this.hexField = new class_342(this.field_22793, previewX, previewY + previewSize + 6, previewSize, 14, class_2561.method_43470("Hex"));
      // Six characters is exactly one RRGGBB value, with no room for a leading '#'.
      this.hexField.method_1880(6);
      this.hexField.method_1852(this.getHex());
      this.hexField.method_1858(false);
      this.hexField.method_1863(text -> {
         // Only complete six-digit input is parsed, so partly typed text never changes the color.
         if (text.length() == 6) {
            this.parseHex(text);
         }
      });
      this.method_25429(this.hexField);
   }

   @Override
   public void method_25394(class_332 graphics, int mx, int my, float delta) {
      long now = System.currentTimeMillis();
      // Seconds since the last frame, with about one 60 Hz frame as a fallback when no timestamp
      // exists yet.
      float dt = this.lastTime == 0 ? 0.016f : (now - this.lastTime) / 1000f;
      this.lastTime = now;

      float targetOpen = 1f;
      // Moves a fixed share of the remaining distance each frame, 15 per second; at dt 0.016 that
      // is about 24 percent. The clamp stops a long frame (dt over 1/15 s) from overshooting past
      // 1.
      this.openAnimProgress += (targetOpen - this.openAnimProgress) * 15f * dt;
      this.openAnimProgress = Math.max(0f, Math.min(1f, this.openAnimProgress));
      float easeOpen = RenderUtils.easeOutExpo(this.openAnimProgress);

      super.method_25394(graphics, mx, my, delta);

      graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0020204);

      int x = (this.field_22789 - PANEL_W) / 2;
      int y = (this.field_22790 - PANEL_H) / 2;

      graphics.method_51448().method_22903();
      // Translating to the screen center, scaling, then translating back grows the panel from 85
      // to 100 percent around the center instead of the top-left corner; the push here is undone
      // by the pop at the end of the method.
      graphics.method_51448().method_22904(this.field_22789 / 2.0, this.field_22790 / 2.0, 0);
      graphics.method_51448().method_22905(0.85f + 0.15f * easeOpen, 0.85f + 0.15f * easeOpen, 1f);
      graphics.method_51448().method_22904(-this.field_22789 / 2.0, -this.field_22790 / 2.0, 0);

      RenderUtils.drawRoundedRect(graphics, x, y, PANEL_W, PANEL_H, 8, 0xE60A0A0E);
      RenderUtils.drawOutlineRoundedRect(graphics, x, y, PANEL_W, PANEL_H, 8, 1, 0x15FFFFFF);

      graphics.method_51433(this.field_22793, Lang.tr("HITBOX SETTINGS"), x + 20, y + 18, -1, true);
      graphics.method_25294(x + 20, y + 32, x + 35, y + 33, 0xFF4A90E2);

      graphics.method_25294(x + 20, y + PANEL_H - 45, x + PANEL_W - 20, y + PANEL_H - 44, 0x10FFFFFF);

      int contentY = y + 45;

      int toggleW = 280;
      int toggleH = 24;

      boolean alwaysOnHov = mx >= x + 20 && mx < x + 20 + toggleW && my >= contentY && my < contentY + toggleH;
      // Hover values ramp linearly at 15 per second, so a full fade in or out takes about 67 ms,
      // and are clamped to 0..1.
      this.alwaysOnHoverProgress += (alwaysOnHov ? 1f : -1f) * 15f * dt;
      this.alwaysOnHoverProgress = Math.max(0, Math.min(1, this.alwaysOnHoverProgress));
      int alwaysOnBg = RenderUtils.blendColors(0x00000000, 0x0CFFFFFF, this.alwaysOnHoverProgress);
      RenderUtils.drawRoundedRect(graphics, x + 20, contentY, toggleW, toggleH, 4, alwaysOnBg);
      int alwaysOnAlpha = (int) (this.alwaysOnHoverProgress * 255);
      // The hover value becomes the alpha byte of the blue accent bar, so the bar fades in as the
      // row is hovered.
      graphics.method_25294(x + 20, contentY + 6, x + 22, contentY + toggleH - 6, (alwaysOnAlpha << 24) | 0x4A90E2);

      int alwaysOnColor = RenderUtils.blendColors(0x99999999, 0xFFFFFFFF, this.alwaysOnHoverProgress);
      int alwaysOnShift = (int) (this.alwaysOnHoverProgress * 4);
      graphics.method_51433(this.field_22793, Lang.tr("AlwaysOnHitbox"), x + 32 + alwaysOnShift, contentY + (toggleH - 8) / 2, alwaysOnColor, true);

      String alwaysOnStr = this.config.alwaysOnHitbox ? "ON" : "OFF";
      int alwaysOnStateColor = this.config.alwaysOnHitbox ? 0x5599FF : 0x77FFFFFF;
      graphics.method_51433(this.field_22793, alwaysOnStr, x + 20 + toggleW - 10 - this.field_22793.method_1727(alwaysOnStr), contentY + (toggleH - 8) / 2, alwaysOnStateColor, false);

      contentY += 30;

      boolean toggleHov = mx >= x + 20 && mx < x + 20 + toggleW && my >= contentY && my < contentY + toggleH;
      this.toggleHoverProgress += (toggleHov ? 1f : -1f) * 15f * dt;
      this.toggleHoverProgress = Math.max(0, Math.min(1, this.toggleHoverProgress));
      int toggleBg = RenderUtils.blendColors(0x00000000, 0x0CFFFFFF, this.toggleHoverProgress);
      RenderUtils.drawRoundedRect(graphics, x + 20, contentY, toggleW, toggleH, 4, toggleBg);
      int accentAlpha = (int) (this.toggleHoverProgress * 255);
      graphics.method_25294(x + 20, contentY + 6, x + 22, contentY + toggleH - 6, (accentAlpha << 24) | 0x4A90E2);

      int textColor = RenderUtils.blendColors(0x99999999, 0xFFFFFFFF, this.toggleHoverProgress);
      int shift = (int) (this.toggleHoverProgress * 4);
      graphics.method_51433(this.field_22793, Lang.tr("Custom Hitbox Color"), x + 32 + shift, contentY + (toggleH - 8) / 2, textColor, true);

      String stateStr = this.customHitboxColor ? "ON" : "OFF";
      int stateColor = this.customHitboxColor ? 0x5599FF : 0x77FFFFFF;
      graphics.method_51433(this.field_22793, stateStr, x + 20 + toggleW - 10 - this.field_22793.method_1727(stateStr), contentY + (toggleH - 8) / 2, stateColor, false);

      contentY += 36;

      // The preview, hex field and pickers are drawn and updated only while the custom color
      // toggle is on.
      if (this.customHitboxColor) {
         int previewSize = 60;
         int previewX = x + PANEL_W - 20 - previewSize;
         int previewY = contentY;
         int currentColor = 0xFF000000 | (Color.HSBtoRGB(this.hue, this.saturation, this.brightness) & 0xFFFFFF);
         // Same RGB as the outline but with a lower alpha, giving a see-through fill inside the
         // preview.
         int lightColor = 0x66000000 | (currentColor & 0xFFFFFF);
         RenderUtils.drawRoundedRect(graphics, previewX, previewY, previewSize, previewSize, 2, 0x22000000);
         RenderUtils.drawOutlineRoundedRect(graphics, previewX, previewY, previewSize, previewSize, 2, 2, currentColor);
         graphics.method_25294(previewX + 2, previewY + 2, previewX + previewSize - 2, previewY + previewSize - 2, lightColor);

         // While the field is focused it is left alone so typing is not overwritten; during drags
         // the blocks below refresh it instead.
         if (!this.hexField.method_25370() && !this.draggingSV && !this.draggingHue) {
            this.hexField.method_1852(this.getHex());
         }
         graphics.method_51433(this.field_22793, "#", previewX - 8, previewY + previewSize + 6, 0xAAAAAA, false);
         this.hexField.method_25394(graphics, mx, my, delta);

         // 260 minus the 60-pixel preview leaves a 200-pixel picker, the same width the click
         // handler tests.
         int pickerW = 260 - previewSize;
         int pickerX = x + 20;
         int pickerY = contentY;
         int pickerH = 60;

         if (this.draggingSV) {
            // Horizontal position gives saturation and vertical position gives inverted
            // brightness, for example 50 pixels right and 15 down in a 200 by 60 box gives
            // saturation 0.25 and brightness 0.75; clamping keeps the values valid when the mouse
            // leaves the box.
            this.saturation = Math.max(0, Math.min(1, (float) (mx - pickerX) / pickerW));
            this.brightness = Math.max(0, Math.min(1, 1.0f - (float) (my - pickerY) / pickerH));
            this.hexField.method_1852(this.getHex());
         }
         if (this.draggingHue) {
            this.hue = Math.max(0, Math.min(1, (float) (mx - pickerX) / pickerW));
            this.hexField.method_1852(this.getHex());
         }

         RenderUtils.drawSVBox(graphics, pickerX, pickerY, pickerW, pickerH, this.hue);
         // Reverses the mapping above to place the marker circle on the current saturation and
         // brightness.
         int circleX = pickerX + (int)(this.saturation * pickerW);
         int circleY = pickerY + (int)((1.0f - this.brightness) * pickerH);
         RenderUtils.drawOutlineRoundedRect(graphics, circleX - 3, circleY - 3, 6, 6, 3, 1, 0xFFFFFFFF);

         int hueY = pickerY + pickerH + 8;
         int hueH = 10;
         RenderUtils.drawHueSlider(graphics, pickerX, hueY, pickerW, hueH);
         int hueKnobX = pickerX + (int)(this.hue * pickerW);
         RenderUtils.drawOutlineRoundedRect(graphics, hueKnobX - 2, hueY - 2, 4, hueH + 4, 1, 1, 0xFFFFFFFF);
      }

      // The filter block stays at a fixed offset whether or not the picker is shown; the picker's
      // lowest part ends at y + 191, above it.
      int filterY = y + 210;
      graphics.method_51433(this.field_22793, Lang.tr("Visibility Filters"), x + 20, filterY, 0xFFFFFFFF, true);
      filterY += 14;

      this.drawFilterToggle(graphics, mx, my, dt, 0, x + 20, filterY, 135, 22, Lang.tr("Show Eye Level"), this.config.showEyeLevel);
      this.drawFilterToggle(graphics, mx, my, dt, 1, x + 165, filterY, 135, 22, Lang.tr("Animal Hitboxes"), this.config.showAnimalHitbox);
      
      filterY += 26;
      this.drawFilterToggle(graphics, mx, my, dt, 2, x + 20, filterY, 135, 22, Lang.tr("Mob Hitboxes"), this.config.showMobHitbox);
      this.drawFilterToggle(graphics, mx, my, dt, 3, x + 165, filterY, 135, 22, Lang.tr("Item Hitboxes"), this.config.showItemHitbox);

      filterY += 26;
      this.drawFilterToggle(graphics, mx, my, dt, 4, x + 20, filterY, 280, 22, Lang.tr("Clear Hitboxes"), this.config.clearHitboxes);

      if (this.draggingWidth) {
         // The mouse position along the 280-pixel track maps linearly to widths from 0.1 to 10;
         // for example, halfway gives 0.1 + 0.5 * 9.9 = 5.05.
         float perc = (mx - (x + 20)) / 280.0f;
         perc = Math.max(0, Math.min(1, perc));
         this.config.hitboxLineWidth = 0.1f + perc * 9.9f;
      }
      int sliderY = filterY + 30;
      // Locale.US keeps the decimal separator a period whatever the system locale.
      graphics.method_51433(this.field_22793, Lang.tr("Line Width: ") + String.format(Locale.US, "%.1f", this.config.hitboxLineWidth), x + 20, sliderY, -1, true);
      RenderUtils.drawRoundedRect(graphics, x + 20, sliderY + 12, 280, 6, 3, 0x55000000);
      // Reverses the width mapping so the knob matches the stored width, including one set
      // elsewhere.
      float wPerc = (this.config.hitboxLineWidth - 0.1f) / 9.9f;
      int knobX = x + 20 + (int)(wPerc * 280);
      RenderUtils.drawOutlineRoundedRect(graphics, knobX - 3, sliderY + 10, 6, 10, 2, 1, 0xFFFFFFFF);

      int closeW = 120;
      int closeH = 26;
      int closeX = x + (PANEL_W - closeW) / 2;
      int closeY = y + PANEL_H - 35;
      boolean closeHov = mx >= closeX && mx < closeX + closeW && my >= closeY && my < closeY + closeH;
      this.closeHoverProgress += (closeHov ? 1f : -1f) * 15f * dt;
      this.closeHoverProgress = Math.max(0, Math.min(1, this.closeHoverProgress));
      int closeBg = RenderUtils.blendColors(0xCC111115, 0xFF4A90E2, this.closeHoverProgress);
      RenderUtils.drawRoundedRect(graphics, closeX, closeY, closeW, closeH, 6, closeBg);
      int closeBorder = RenderUtils.blendColors(0x33FFFFFF, 0x88FFFFFF, this.closeHoverProgress);
      RenderUtils.drawOutlineRoundedRect(graphics, closeX, closeY, closeW, closeH, 6, 1, closeBorder);
      graphics.method_25300(this.field_22793, Lang.tr("Save & Close"), closeX + closeW / 2, closeY + (closeH - 8) / 2, 0xFFFFFFFF);

      graphics.method_51448().method_22909();
   }

   /**
    * Draws one filter button, with the background and label brightening on hover and a blue
    * outline when the flag is on; index picks its hover slot.
    */
   private void drawFilterToggle(class_332 graphics, int mx, int my, float dt, int index, int x, int y, int w, int h, String label, boolean state) {
      boolean hov = mx >= x && mx < x + w && my >= y && my < y + h;
      this.filterHoverProgress[index] += (hov ? 1f : -1f) * 15f * dt;
      this.filterHoverProgress[index] = Math.max(0, Math.min(1, this.filterHoverProgress[index]));
      
      int bg = RenderUtils.blendColors(0x10FFFFFF, 0x25FFFFFF, this.filterHoverProgress[index]);
      RenderUtils.drawRoundedRect(graphics, x, y, w, h, 3, bg);
      
      if (state) {
         RenderUtils.drawOutlineRoundedRect(graphics, x, y, w, h, 3, 1, 0x664A90E2);
      }

      int textColor = RenderUtils.blendColors(0x99999999, 0xFFFFFFFF, this.filterHoverProgress[index]);
      graphics.method_51433(this.field_22793, label, x + 8, y + (h - 8) / 2, textColor, false);
      
      String st = state ? "ON" : "OFF";
      int stColor = state ? 0x5599FF : 0x77FFFFFF;
      graphics.method_51433(this.field_22793, st, x + w - 8 - this.field_22793.method_1727(st), y + (h - 8) / 2, stColor, false);
   }

   @Override
   public boolean method_25402(double mx, double my, int button) {
      // Hit areas repeat the drawing method's layout and are tested top to bottom; the first match
      // handles the click and returns true.
      int x = (this.field_22789 - PANEL_W) / 2;
      int y = (this.field_22790 - PANEL_H) / 2;
      
      int toggleW = 280;
      int toggleH = 24;

      int alwaysOnY = y + 45;
      if (mx >= x + 20 && mx < x + 20 + toggleW && my >= alwaysOnY && my < alwaysOnY + toggleH) {
         this.playClickSound();
         // Unlike the custom color toggle below, this flag is saved the moment it changes.
         this.config.alwaysOnHitbox = !this.config.alwaysOnHitbox;
         this.config.save();
         return true;
      }

      int customHitboxY = alwaysOnY + 30;
      if (mx >= x + 20 && mx < x + 20 + toggleW && my >= customHitboxY && my < customHitboxY + toggleH) {
         this.playClickSound();
         this.customHitboxColor = !this.customHitboxColor;
         return true;
      }

      if (this.customHitboxColor) {
         // Fixed at 200, matching the drawn width of 260 minus the 60-pixel preview.
         int pickerW = 200;
         int pickerX = x + 20;
         int pickerY = customHitboxY + 36;
         int pickerH = 60;

         if (my >= pickerY && my <= pickerY + pickerH && mx >= pickerX && mx <= pickerX + pickerW) {
            // Clearing focus and unfocusing the hex field lets the drawing method resume writing
            // the dragged color into the field.
            this.method_25395(null);
            this.hexField.method_25365(false);
            this.draggingSV = true;
            return true;
         }

         int hueY = pickerY + pickerH + 8;
         int hueH = 10;
         // The hue bar accepts clicks 2 pixels above and below and 5 pixels to each side; the drag
         // clamp maps those margins to hue 0 or 1.
         if (my >= hueY - 2 && my <= hueY + hueH + 2 && mx >= pickerX - 5 && mx <= pickerX + pickerW + 5) {
            this.method_25395(null);
            this.hexField.method_25365(false);
            this.draggingHue = true;
            return true;
         }
      }

      // Same rows as drawn: 210 for the heading, 14 below it, then 26 between rows.
      int filterY = y + 210 + 14;
      if (this.checkFilterClick(mx, my, x + 20, filterY, 135, 22, 0)) return true;
      if (this.checkFilterClick(mx, my, x + 165, filterY, 135, 22, 1)) return true;
      
      filterY += 26;
      if (this.checkFilterClick(mx, my, x + 20, filterY, 135, 22, 2)) return true;
      if (this.checkFilterClick(mx, my, x + 165, filterY, 135, 22, 3)) return true;

      filterY += 26;
      if (this.checkFilterClick(mx, my, x + 20, filterY, 280, 22, 4)) return true;

      int sliderY = filterY + 30;
      // A padded band around the 6-pixel track; the click only starts the drag, and the width is
      // updated by the next frame's drawing.
      if (mx >= x + 15 && mx <= x + 305 && my >= sliderY + 8 && my <= sliderY + 24) {
         this.draggingWidth = true;
         return true;
      }

      int closeW = 120;
      int closeH = 26;
      int closeX = x + (PANEL_W - closeW) / 2;
      int closeY = y + PANEL_H - 35;
      if (mx >= closeX && mx < closeX + closeW && my >= closeY && my < closeY + closeH) {
         this.playClickSound();
         this.method_25419();
         return true;
      }

      // Clicks outside every control go to the base class handler, which can still reach the hex
      // field.
      return super.method_25402(mx, my, button);
   }

   /**
    * Flips the config flag for id 0 to 4, in the order drawn, and saves it when the point lies
    * inside the button.
    */
   private boolean checkFilterClick(double mx, double my, int x, int y, int w, int h, int id) {
      if (mx >= x && mx < x + w && my >= y && my < y + h) {
         this.playClickSound();
         if (id == 0) this.config.showEyeLevel = !this.config.showEyeLevel;
         if (id == 1) this.config.showAnimalHitbox = !this.config.showAnimalHitbox;
         if (id == 2) this.config.showMobHitbox = !this.config.showMobHitbox;
         if (id == 3) this.config.showItemHitbox = !this.config.showItemHitbox;
         if (id == 4) this.config.clearHitboxes = !this.config.clearHitboxes;
         this.config.save();
         return true;
      }
      return false;
   }

   @Override
   public boolean method_25406(double mx, double my, int button) {
      // Width changes are saved once on release rather than every frame of the drag; hue and
      // saturation changes wait for the closing method.
      if (this.draggingWidth) {
         this.config.save();
      }
      this.draggingSV = false;
      this.draggingHue = false;
      this.draggingWidth = false;
      return super.method_25406(mx, my, button);
   }

   @Override
   public void method_25419() {
      // Writes back the state kept locally on this screen, then saves so close always persists the
      // color and toggle.
      this.config.customHitboxColor = this.customHitboxColor;
      this.config.hitboxColorHex = this.getHex();
      this.config.save();
      if (this.field_22787 != null) {
         this.field_22787.method_1507(this.parent);
      }
   }

   private void playClickSound() { if (this.field_22787 != null) { this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F)); } }
   @Override public boolean method_25422() { return true; }
}
