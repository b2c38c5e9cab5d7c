/*
 * Edits one PNG texture from a library folder through four tone curves (combined, red, green,
 * blue) and six scalar sliders held in a TextureAdjustmentPreset loaded by the file's base name.
 * Mouse, scroll and key handlers change the preset in place and set previewDirty, and each render
 * rebuilds the preview texture when that flag is set before drawing the panel. The same per-pixel
 * pass through TextureAdjustmentPreset.applyToPixel feeds the preview, Save (preset stored, new
 * adjusted PNG written beside the source and registered) and Export (timestamped copy written and
 * opened). Click hit boxes repeat the render geometry, so layout edits belong in both. Closing
 * releases the source image and preview texture and returns to the parent screen.
 */
package com.dordatix.client.gui;

import com.dordatix.client.util.Lang;

import java.io.File;
import java.io.FileInputStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * Texture curve/color-adjustment editor.
 *
 * Layout (560 × 360 px):
 * ┌─ Title ─────────────────────────────────────────────────────┐
 * │ [Graph 200×200]          [Sliders 310 wide]                 │
 * ├─ Tabs (RGB / R / G / B) ─────────────────────────────────────┤
 * │ [Reset][Save][Export][Cancel]                    [Preview]  │
 * └─────────────────────────────────────────────────────────────┘
 *
 * Graph: drag control points to shape the curve; left-click adds a point, right-click removes one.
 * Sliders: brightness, contrast, saturation, gamma, temperature, tint.
 */
@Environment(EnvType.CLIENT)
public class CurveAdjustScreen extends class_437 {

    /**
     * Screen shown again by method_25419 once this editor closes.
     */
    private final class_437 parent;
    /**
     * Source PNG, read in full by loadSourceImage; its parent folder receives the adjusted copies
     * written on Save.
     */
    private final File libraryFile;
    /**
     * File name with a trailing ".png" removed (case-sensitive, so "Stone.PNG" stays whole). It
     * keys the preset on load and save and prefixes every output file name.
     */
    private final String textureName;
    /**
     * Mutable settings edited in place by the graph, sliders, scroll wheel and keys. Every pixel
     * pass reads its four curves and six scalars at the moment it runs.
     */
    private final TextureAdjustmentPreset preset;

    // Preview
    private class_2960 previewLoc;
    /**
     * Created on the first rebuild under a fresh id and reused afterwards by swapping its image.
     * It is set back to null on close, so a later init registers a new one.
     */
    private class_1043 previewTex;
    /**
     * Set to the source size capped at 64 in each dimension whenever the image loads.
     */
    private int previewW, previewH;
    /**
     * Starts true and is set by every edit. The render method rebuilds when it sees the flag, so a
     * burst of drag events within one frame costs a single rebuild.
     */
    private boolean previewDirty = true;
    /**
     * While true, the click handler routes every press to the enlarged preview overlay, and
     * nothing beneath it reacts.
     */
    private boolean previewExpanded = false;

    // Source full image
    private class_1011 sourceImage;

    // Panel size
    private static final int W = 560;
    /**
     * The panel is centred, so every render and input handler puts its top-left corner at ((width
     * - W) / 2, (height - H) / 2). On an 854 x 480 window that is (147, 60).
     */
    private static final int H = 360;

    // Graph area
    private static final int GRAPH_X = 14;
    /**
     * Graph offsets are relative to the panel corner. The plotted area spans GRAPH_W - 2 = 198 px
     * on both axes.
     */
    private static final int GRAPH_Y = 30;
    private static final int GRAPH_W = 200;
    private static final int GRAPH_H = 200;

    // Slider panel
    private static final int SLIDER_X = 228;
    /**
     * Slider rows start here relative to the panel. Row i puts its label at SLIDER_Y_START + i *
     * SLIDER_GAP and its track 10 px lower, the same offset the click handler tests.
     */
    private static final int SLIDER_Y_START = 34;
    private static final int SLIDER_W = 310;
    private static final int SLIDER_H = 14;
    private static final int SLIDER_GAP = 28;

    // Tab
    private int channel = 0; // 0=RGB, 1=R, 2=G, 3=B
    /**
     * Indexed by channel (0 combined, 1 red, 2 green, 3 blue) to tint the active tab, its outline
     * and the plotted curve.
     */
    private static final int[] CHANNEL_COLORS = { 0xFFCCCCCC, 0xFFFF5555, 0xFF55FF55, 0xFF5599FF };

    // Drag state
    private int dragPoint = -1;
    /**
     * Recomputed from the cursor position each time the graph is drawn.
     */
    private boolean hoveringGraph = false;
    /**
     * Index of the slider being dragged, or -1 when none. The two fields below record the cursor x
     * and the clamped value at press time, so drags move relative to that starting point.
     */
    private int draggingSlider = -1; // 0..5
    private double sliderDragStartX;
    private float sliderDragStartVal;

    // Animation
    private final long openTime = System.currentTimeMillis();

    // Slider labels
    private static final String[] SLIDER_LABELS = {
        "Brightness", "Contrast", "Saturation", "Gamma", "Temperature", "Tint"
    };

    /**
     * Derives the texture name from the file and loads its preset at once. The image itself is
     * read later, in init.
     */
    public CurveAdjustScreen(class_437 parent, File libraryFile) {
        super(class_2561.method_43470(Lang.tr("Adjust Curves")));
        this.parent = parent;
        this.libraryFile = libraryFile;
        String n = libraryFile.getName();
        this.textureName = n.endsWith(".png") ? n.substring(0, n.length() - 4) : n;
        this.preset = TextureAdjustmentPreset.load(textureName);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        loadSourceImage();
        rebuildPreview();
    }

    private void loadSourceImage() {
        // Releases the previous image before reading a new one. If reading throws, the trace is
        // printed and sourceImage stays null; rebuildPreview and Export then return without work,
        // and Save stores only the preset.
        if (sourceImage != null) { sourceImage.close(); sourceImage = null; }
        try (FileInputStream fis = new FileInputStream(libraryFile)) {
            sourceImage = class_1011.method_4309(fis);
            previewW = Math.min(sourceImage.method_4307(), 64);
            previewH = Math.min(sourceImage.method_4323(), 64);
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void rebuildPreview() {
        // With no image there is nothing to render. Clearing the flag stops the render method from
        // retrying every frame.
        if (sourceImage == null) { previewDirty = false; return; }
        // Builds one lookup table per curve from the preset's current points. applyToPixel
        // receives all four tables plus the six slider values for each pixel.
        int[] lutRgb = TextureAdjustmentPreset.buildLut(preset.rgbCurve);
        int[] lutR = TextureAdjustmentPreset.buildLut(preset.rCurve);
        int[] lutG = TextureAdjustmentPreset.buildLut(preset.gCurve);
        int[] lutB = TextureAdjustmentPreset.buildLut(preset.bCurve);

        int w = sourceImage.method_4307(), h = sourceImage.method_4323();
        // The output has the full source size, not the 64 px cap, so the thumbnail and the
        // enlarged view both draw a scaled full-resolution result.
        class_1011 out = new class_1011(class_1011.class_1012.field_4997, w, h, false);

        // method_61940/method_61941 read and write ARGB, the layout applyToPixel takes and gives.
        // Save and export process the pixels the same way, so keep all three loops in step.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int newArgb = TextureAdjustmentPreset.applyToPixel(sourceImage.method_61940(x, y),
                        lutRgb, lutR, lutG, lutB, preset.brightness, preset.contrast, preset.saturation,
                        preset.gamma, preset.temperature, preset.tint);
                out.method_61941(x, y, newArgb);
            }
        }
        class_310 mc = class_310.method_1551();
        // The first rebuild registers a dynamic texture under a nanoTime-suffixed id, giving each
        // editor instance its own location. Later rebuilds only swap the image in.
        if (previewTex == null) {
            previewLoc = class_2960.method_60655("dordatix", "curve_preview_" + System.nanoTime());
            previewTex  = new class_1043(out);
            mc.method_1531().method_4616(previewLoc, previewTex);
        } else {
            previewTex.method_4526(out);
        }
        // Uploads the new pixels to the GPU texture. Without this step the thumbnail would keep
        // showing the previous result.
        previewTex.method_4524();
        previewDirty = false;
    }

    // ═════════════════════════════════════════════════════════════
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Render order is super first, then any pending preview rebuild, then the panel contents.
        // The enlarged preview is drawn last so it covers everything else.
        super.method_25394(g, mouseX, mouseY, delta);
        if (previewDirty) rebuildPreview();

        // Animation
        long time = System.currentTimeMillis() - openTime;
        // Open animation: progress runs from 0 to 1 over 180 ms, and the panel scales about the
        // screen centre with an ease-out cubic. At 90 ms progress is 0.5 and scale is 1 - 0.5^3 =
        // 0.875.
        float progress = Math.min(1.0f, time / 180.0f);
        class_4587 ps = g.method_51448();
        // The matrix push here and the pop near the end use the same local progress test, so they
        // always pair within one frame.
        if (progress < 1.0f) {
            float scale = (float)(1.0 - Math.pow(1.0 - progress, 3));
            ps.method_22903();
            ps.method_46416(field_22789/2f, field_22790/2f, 0f);
            ps.method_22905(scale, scale, 1f);
            ps.method_46416(-field_22789/2f, -field_22790/2f, 0f);
        }

        // Fullscreen overlay
        g.method_25294(0, 0, field_22789, field_22790, 0x88050A14);

        int px = (field_22789 - W) / 2;
        int py = (field_22790 - H) / 2;

        // Panel background
        RenderUtils.drawRoundedRect(g, px, py, W, H, 8, 0xF00B0F19);
        RenderUtils.drawOutlineRoundedRect(g, px, py, W, H, 8, 1, 0x08FFFFFF);

        // Title
        g.method_25300(field_22793, "§b" + Lang.tr("Adjust Curves") + " §7— §f" + textureName,
                px + W/2, py + 10, 0xFFFFFFFF);

        // ── CURVE GRAPH ──────────────────────────────────────────
        int gx = px + GRAPH_X, gy = py + GRAPH_Y;
        drawCurveGraph(g, gx, gy, mouseX, mouseY);

        // ── CHANNEL TABS ─────────────────────────────────────────
        String[] channelNames = { Lang.tr("RGB"), Lang.tr("R"), Lang.tr("G"), Lang.tr("B") };
        // Tab geometry (46 px wide, 2 px apart, 6 px under the graph) is repeated in the click
        // handler. Tab i starts at gx + 48 * i.
        int tabY = gy + GRAPH_H + 6;
        int tabW = 46;
        for (int i = 0; i < 4; i++) {
            int tx = gx + i * (tabW + 2);
            boolean active = channel == i;
            boolean thov = mouseX >= tx && mouseX < tx+tabW && mouseY >= tabY && mouseY < tabY+14;
            // The active tab uses its channel colour, a hovered inactive tab is brighter white,
            // and the others are dim.
            int tcolor = active ? CHANNEL_COLORS[i] : (thov ? 0xAAFFFFFF : 0x66FFFFFF);
            int tbg = active ? 0x204A90E2 : 0x00000000;
            RenderUtils.drawRoundedRect(g, tx, tabY, tabW, 14, 3, tbg);
            if (active) RenderUtils.drawOutlineRoundedRect(g, tx, tabY, tabW, 14, 3, 1, CHANNEL_COLORS[i]);
            g.method_25300(field_22793, channelNames[i], tx + tabW/2, tabY + 3, tcolor);
        }

        // ── SLIDERS ──────────────────────────────────────────────
        drawSliders(g, px + SLIDER_X, py + SLIDER_Y_START, mouseX, mouseY);

        // ── PREVIEW THUMBNAIL (right end of the button bar) ─────
        int barY = py + H - 36;
        // The button bar sits 36 px above the panel bottom. This 1 px line separates it from the
        // editors above.
        g.method_25294(px+1, barY, px+W-1, barY+1, 0x15FFFFFF);
        // The thumbnail appears only once a preview texture exists. Its 28 px box at the bar's
        // right end is the click target that opens the enlarged view.
        if (previewTex != null) {
            int prevSize = 28;
            int prevX = px + W - prevSize - 14, prevY = barY + 4;
            drawCheckerboard(g, prevX, prevY, prevSize, prevSize);
            RenderUtils.drawOutlineRoundedRect(g, prevX-1, prevY-1, prevSize+2, prevSize+2, 2, 1, 0x8800E5FF);
            // The whole texture is squeezed into the 28 px square, because region size and texture
            // size are both passed as prevSize.
            g.method_25290(class_1921::method_62277, previewLoc,
                    prevX, prevY, 0, 0, prevSize, prevSize, prevSize, prevSize);
            g.method_51433(field_22793, "§7" + Lang.tr("Preview"), prevX - 36, prevY + 10, -1, false);
        }

        // ── BUTTONS ──────────────────────────────────────────────
        int btnW = 70, btnH = 20;
        // Four 70 x 20 buttons with 8 px gaps sit at x offsets 14, 92, 170 and 248 from the
        // panel's left edge. The click handler recomputes the same positions.
        int btnResetX = px + 14;
        int btnY = barY + 8;
        boolean resetHov = mouseX >= btnResetX && mouseX < btnResetX+btnW && mouseY >= btnY && mouseY < btnY+btnH;
        RenderUtils.drawRoundedRect(g, btnResetX, btnY, btnW, btnH, 4, resetHov ? 0x44FF4455 : 0x22FF4455);
        RenderUtils.drawOutlineRoundedRect(g, btnResetX, btnY, btnW, btnH, 4, 1, resetHov ? 0xFFFF5566 : 0x88FF4455);
        g.method_25300(field_22793, Lang.tr("Reset"), btnResetX + btnW/2, btnY + 6, resetHov ? 0xFFFF8899 : 0xFFFF5566);

        int btnSaveX = btnResetX + btnW + 8;
        boolean saveHov = mouseX >= btnSaveX && mouseX < btnSaveX+btnW && mouseY >= btnY && mouseY < btnY+btnH;
        RenderUtils.drawRoundedRect(g, btnSaveX, btnY, btnW, btnH, 4, saveHov ? 0x204A90E2 : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(g, btnSaveX, btnY, btnW, btnH, 4, 1, saveHov ? 0xFFFFFFFF : 0xFFAAAAAA);
        g.method_25300(field_22793, Lang.tr("Save"), btnSaveX + btnW/2, btnY + 6, saveHov ? 0xFFFFFFFF : 0xFFAAAAAA);

        int btnExportX = btnSaveX + btnW + 8;
        boolean exportHov = mouseX >= btnExportX && mouseX < btnExportX+btnW && mouseY >= btnY && mouseY < btnY+btnH;
        RenderUtils.drawRoundedRect(g, btnExportX, btnY, btnW, btnH, 4, exportHov ? 0x4400FF00 : 0x1500FF00);
        RenderUtils.drawOutlineRoundedRect(g, btnExportX, btnY, btnW, btnH, 4, 1, exportHov ? 0xFFFFFFFF : 0xFF00FF00);
        g.method_25300(field_22793, Lang.tr("Export"), btnExportX + btnW/2, btnY + 6, exportHov ? 0xFFFFFFFF : 0xFF00FF00);

        int btnBackX = btnExportX + btnW + 8;
        boolean backHov = mouseX >= btnBackX && mouseX < btnBackX+btnW && mouseY >= btnY && mouseY < btnY+btnH;
        RenderUtils.drawRoundedRect(g, btnBackX, btnY, btnW, btnH, 4, backHov ? 0x22888888 : 0x11888888);
        RenderUtils.drawOutlineRoundedRect(g, btnBackX, btnY, btnW, btnH, 4, 1, backHov ? 0xFF888888 : 0x44888888);
        g.method_25300(field_22793, Lang.tr("Cancel"), btnBackX + btnW/2, btnY + 6, backHov ? 0xFFCCCCCC : 0xFF888888);

        // The pop happens before the overlay, so the enlarged preview is drawn unscaled even while
        // the panel is still animating.
        if (progress < 1f) ps.method_22909();

        // ── EXPANDED PREVIEW OVERLAY ─────────────────────────────
        if (previewExpanded && previewTex != null) {
            g.method_25294(0, 0, field_22789, field_22790, 0xCC000000);
            // The enlarged view is a centred square 80 px smaller than the shorter window side; on
            // 854 x 480 it is 400 px at (227, 40). Its close box sits 10 px right of and 10 px
            // above the image.
            int expSize = Math.min(field_22789, field_22790) - 80;
            int expX = (field_22789 - expSize) / 2, expY = (field_22790 - expSize) / 2;
            drawCheckerboard(g, expX, expY, expSize, expSize);
            RenderUtils.drawOutlineRoundedRect(g, expX-2, expY-2, expSize+4, expSize+4, 4, 2, 0x15FFFFFF);
            g.method_25290(class_1921::method_62277, previewLoc,
                    expX, expY, 0, 0, expSize, expSize, expSize, expSize);
            int closeX = expX + expSize + 10, closeY = expY - 10;
            boolean closeHov = mouseX >= closeX && mouseX < closeX+24 && mouseY >= closeY && mouseY < closeY+24;
            RenderUtils.drawRoundedRect(g, closeX, closeY, 24, 24, 4, closeHov ? 0xAAFF4455 : 0x66FF4455);
            RenderUtils.drawOutlineRoundedRect(g, closeX, closeY, 24, 24, 4, 1, 0xFFFF4455);
            g.method_25300(field_22793, "X", closeX+12, closeY+8, -1);
        }
    }

    // ── GRAPH DRAWING ────────────────────────────────────────────
    private void drawCurveGraph(class_332 g, int gx, int gy, int mouseX, int mouseY) {
        // Background
        RenderUtils.drawRoundedRect(g, gx, gy, GRAPH_W, GRAPH_H, 4, 0xFF0A0E1A);
        // Draws the background, a quarter grid, a reference path, the active curve sampled through
        // its lookup table, and then its control points. Point positions use the same mapping as
        // the click and drag handlers.
        RenderUtils.drawOutlineRoundedRect(g, gx, gy, GRAPH_W, GRAPH_H, 4, 1, 0xFF1A2B3A);

        // Grid lines
        for (int i = 1; i < 4; i++) {
            // Grid lines sit at 25%, 50% and 75%, which is offsets 50, 100 and 150 on the 200 px
            // graph.
            int gxi = gx + GRAPH_W * i / 4;
            int gyi = gy + GRAPH_H * i / 4;
            g.method_25294(gxi, gy+1, gxi+1, gy+GRAPH_H-1, 0x0CFFFFFF);
            g.method_25294(gx+1, gyi, gx+GRAPH_W-1, gyi+1, 0x0CFFFFFF);
        }
        // Diagonal (identity line)
        drawGraphLine(g, gx, gy, new float[]{0, 0}, new float[]{1, 1}, 0x0CFFFFFF);

        // Active curve
        float[][] pts = getActiveCurve();
        int curveColor = CHANNEL_COLORS[channel];

        // Draw curve segments
        int steps = GRAPH_W - 2;
        int prevY = -1;
        // Takes one sample per plotted column: t runs 0..1 across 198 columns, is rounded to an
        // input level 0..255 and is read through the curve's table. An output of 0 lands at gy +
        // 199 and an output of 1 at gy + 1.
        for (int i = 0; i < steps; i++) {
            float t = i / (float)(steps - 1);
            // Evaluate curve at t
            int[] lut = TextureAdjustmentPreset.buildLut(pts);
            int inputVal = Math.round(t * 255);
            float outVal = lut[Math.max(0, Math.min(255, inputVal))] / 255f;
            int sx = gx + 1 + i;
            int sy = gy + GRAPH_H - 1 - Math.round(outVal * (GRAPH_H - 2));
            // Fills the vertical span between this sample and the previous one, so steep sections
            // stay continuous instead of leaving gaps.
            if (i > 0 && prevY >= 0) {
                int py1 = prevY, py2 = sy;
                if (py1 > py2) { int tmp = py1; py1 = py2; py2 = tmp; }
                g.method_25294(sx-1, py1, sx, py2+1, curveColor | 0xFF000000);
            }
            g.method_25294(sx, sy, sx+1, sy+1, curveColor | 0xFF000000);
            prevY = sy;
        }

        // Control points
        hoveringGraph = mouseX >= gx && mouseX < gx + GRAPH_W && mouseY >= gy && mouseY < gy + GRAPH_H;
        // Point x maps to gx + round(x * 198) and point y to gy + 198 - round(y * 198). Vertical
        // scaling uses GRAPH_W - 2, which equals GRAPH_H - 2 only while the graph stays square.
        // For example, point (0.5, 0.25) lands at gx + 99, gy + 148.
        for (int i = 0; i < pts.length; i++) {
            int cpx = gx + Math.round(pts[i][0] * (GRAPH_W - 2));
            int cpy = gy + GRAPH_H - 2 - Math.round(pts[i][1] * (GRAPH_W - 2));
            // The hover radius is 5 px here, one less than the 6 px hit test in the click handler.
            boolean hov = Math.abs(mouseX - cpx) <= 5 && Math.abs(mouseY - cpy) <= 5;
            int dotColor = hov || dragPoint == i ? 0xFFFFFFFF : curveColor;
            g.method_25294(cpx - 3, cpy - 3, cpx + 4, cpy + 4, 0xFF000000);
            g.method_25294(cpx - 2, cpy - 2, cpx + 3, cpy + 3, dotColor);
        }

        // Label
        g.method_51433(field_22793, "§7" + Lang.tr("Curve"), gx + 4, gy + 4, 0x77FFFFFF, false);
    }

    /**
     * Draws two 1 px axis-aligned strips: a horizontal run along from's row out to to's column,
     * then a vertical run at that column to to's row. Both use the control-point coordinate
     * mapping.
     */
    private void drawGraphLine(class_332 g, int gx, int gy, float[] from, float[] to, int color) {
        int x0 = gx + Math.round(from[0] * (GRAPH_W-2));
        int y0 = gy + GRAPH_H - 2 - Math.round(from[1] * (GRAPH_W-2));
        int x1 = gx + Math.round(to[0] * (GRAPH_W-2));
        int y1 = gy + GRAPH_H - 2 - Math.round(to[1] * (GRAPH_W-2));
        g.method_25294(x0, y0, x1+1, y0+1, color);
        g.method_25294(x1, y0, x1+1, y1+1, color);
    }

    // ── SLIDER PANEL ─────────────────────────────────────────────
    private void drawSliders(class_332 g, int sx, int sy, int mouseX, int mouseY) {
        // Values, mins and maxs line up by index with SLIDER_LABELS. The same bounds appear in the
        // click handler, the drag handler and setSliderValue, so a range change has to be made in
        // all four places.
        float[] values = getSliderValues();
        float[] mins = {-1, -1, -1, 0.1f, -1, -1};
        float[] maxs = {1, 1, 1, 3f, 1, 1};

        for (int i = 0; i < SLIDER_LABELS.length; i++) {
            int ly = sy + i * SLIDER_GAP;
            // Label
            g.method_51433(field_22793, Lang.tr(SLIDER_LABELS[i]), sx, ly, 0xFFAAAAAA, false);

            // Slider track
            int trackY = ly + 10;
            RenderUtils.drawRoundedRect(g, sx, trackY, SLIDER_W, SLIDER_H, 3, 0x08FFFFFF);
            RenderUtils.drawOutlineRoundedRect(g, sx, trackY, SLIDER_W, SLIDER_H, 3, 1, 0x15FFFFFF);

            // Fill
            float norm = (values[i] - mins[i]) / (maxs[i] - mins[i]);
            norm = Math.max(0, Math.min(1, norm));
            int fillW = Math.max(3, Math.round(norm * (SLIDER_W - 4)));
            int fillColor = draggingSlider == i ? 0xFF00FFAA : 0xFF00B8CC;
            g.method_25294(sx+2, trackY+2, sx+2+fillW, trackY+SLIDER_H-2, fillColor);

            // Handle
            int hx = sx + 2 + fillW - 2;
            g.method_25294(hx, trackY+1, hx+4, trackY+SLIDER_H-1, 0xFFFFFFFF);

            // Value text
            String valStr = formatSliderVal(i, values[i]);
            g.method_51433(field_22793, valStr, sx + SLIDER_W + 4, trackY + 3, 0xFFCCCCCC, false);

            // Center line for symmetric sliders
            if (mins[i] < 0) {
                int midX = sx + SLIDER_W / 2;
                g.method_25294(midX, trackY, midX + 1, trackY + SLIDER_H, 0x77FFFFFF);
            }
        }
    }

    /**
     * Gamma shows as a plain two-decimal number. The other five show as signed percentages, so
     * 0.25 gives "+25%", -0.5 gives "-50%" and 0 gives "+0%".
     */
    private String formatSliderVal(int idx, float val) {
        if (idx == 3) return String.format("%.2f", val); // gamma
        return String.format("%+.0f%%", val * 100);
    }

    // ── HELPERS ──────────────────────────────────────────────────
    private void drawCheckerboard(class_332 g, int x, int y, int w, int h) {
        // Fills 4 px cells that alternate light and dark grey, clipping the last row and column to
        // the box; a 28 px box gets 7 x 7 whole cells.
        int cs = 4;
        for (int cy = 0; cy < h; cy += cs)
            for (int cx = 0; cx < w; cx += cs) {
                int color = ((cx/cs + cy/cs) % 2 == 0) ? 0xFFCCCCCC : 0xFF888888;
                g.method_25294(x+cx, y+cy, Math.min(x+cx+cs, x+w), Math.min(y+cy+cs, y+h), color);
            }
    }

    // ── INPUT ────────────────────────────────────────────────────
    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Expanded preview close
        if (previewExpanded) {
            // While the enlarged view is open, every click is consumed. The close box or any point
            // outside the image closes the view, and clicks on the image do nothing.
            int expSize = Math.min(field_22789, field_22790) - 80;
            int expX = (field_22789 - expSize) / 2, expY = (field_22790 - expSize) / 2;
            int closeX = expX+expSize+10, closeY = expY-10;
            if ((mx>=closeX && mx<closeX+24 && my>=closeY && my<closeY+24) ||
                (mx<expX||mx>expX+expSize||my<expY||my>expY+expSize)) {
                previewExpanded = false; playClick(); return true;
            }
            return true;
        }

        // Otherwise, targets are tried in a fixed order: thumbnail, tabs, graph, sliders, then
        // buttons. The first hit consumes the click, and the graph region returns true for any
        // button even when nothing changes.
        int px = (field_22789 - W) / 2, py = (field_22790 - H) / 2;
        int gx = px + GRAPH_X, gy = py + GRAPH_Y;
        int barY = py + H - 36;
        // Preview thumbnail
        int prevSize = 28;
        int prevX = px + W - prevSize - 14, prevY = barY + 4;
        if (mx >= prevX && mx < prevX+prevSize && my >= prevY && my < prevY+prevSize) {
            previewExpanded = true; playClick(); return true;
        }

        // Tabs
        int tabY = gy + GRAPH_H + 6;
        int tabW = 46;
        for (int i = 0; i < 4; i++) {
            int tx = gx + i * (tabW + 2);
            if (mx >= tx && mx < tx+tabW && my >= tabY && my < tabY+14) {
                channel = i; playClick(); return true;
            }
        }

        // Graph interaction
        if (mx >= gx && mx < gx + GRAPH_W && my >= gy && my < gy + GRAPH_H) {
            // Check point hit
            float[] pts = flattenActiveCurve();
            // The pairs come from flattenActiveCurve and use the same mapping that draws the
            // points, with a 6 px tolerance on each axis. The first point in range wins.
            for (int i = 0; i < pts.length / 2; i++) {
                float cpx = gx + pts[i*2] * (GRAPH_W-2);
                float cpy = gy + GRAPH_H - 2 - pts[i*2+1] * (GRAPH_W-2);
                if (Math.abs(mx - cpx) <= 6 && Math.abs(my - cpy) <= 6) {
                    // Right-click to remove
                    if (button == 1 && i != 0 && i != getActiveCurve().length - 1) {
                        removeActiveCurvePoint(i);
                        previewDirty = true;
                    } else {
                        dragPoint = i;
                    }
                    return true;
                }
            }
            // Left-click to add point
            if (button == 0) {
                // The click maps back through the inverse of the drawing formula and is clamped to
                // 0..1, so a click 99 px right of gx gives x = 0.5. addActiveCurvePoint also makes
                // the new point the drag target, so the same press can drag it.
                float nx = (float)((mx - gx) / (GRAPH_W - 2));
                float ny = 1f - (float)((my - gy) / (GRAPH_W - 2));
                nx = Math.max(0, Math.min(1, nx));
                ny = Math.max(0, Math.min(1, ny));
                addActiveCurvePoint(nx, ny);
                previewDirty = true;
            }
            return true;
        }

        // Slider interaction
        int ssx = px + SLIDER_X;
        int ssy = py + SLIDER_Y_START;
        float[] mins = {-1,-1,-1,0.1f,-1,-1};
        float[] maxs = {1,1,1,3f,1,1};
        for (int i = 0; i < SLIDER_LABELS.length; i++) {
            int trackY = ssy + i * SLIDER_GAP + 10;
            if (mx >= ssx && mx < ssx+SLIDER_W && my >= trackY && my < trackY+SLIDER_H) {
                // A press jumps the value to the cursor position before any dragging. For example,
                // 155 px into the 310 px contrast track gives -1 + 0.5 * 2 = 0.
                draggingSlider = i;
                sliderDragStartX = mx;
                // Set initial value
                float norm = (float)((mx - ssx) / SLIDER_W);
                setSliderValue(i, mins[i] + norm * (maxs[i] - mins[i]));
                // The start value is read back after clamping, so relative drags begin from the
                // value actually stored.
                sliderDragStartVal = getSliderValues()[i];
                previewDirty = true;
                return true;
            }
        }

        // Buttons
        barY = py + H - 36;
        int btnResetX = px + 14;
        int btnY = barY + 8;
        int btnW = 70, btnH = 20;
        if (mx >= btnResetX && mx < btnResetX+btnW && my >= btnY && my < btnY+btnH) {
            // Ctrl+R replaces only the active channel's curve, whereas this button calls reset on
            // the preset itself.
            preset.reset();
            previewDirty = true;
            playClick(); return true;
        }
        int btnSaveX = btnResetX + btnW + 8;
        if (mx >= btnSaveX && mx < btnSaveX+btnW && my >= btnY && my < btnY+btnH) {
            // The settings are stored before the adjusted image is written.
            savePreset();
            playClick();
            // Save writes a new file and closes the screen. Export stays on this screen.
            method_25419();
            return true;
        }
        int btnExportX = btnSaveX + btnW + 8;
        if (mx >= btnExportX && mx < btnExportX+btnW && my >= btnY && my < btnY+btnH) {
            exportToDesktop();
            playClick();
            return true;
        }
        int btnBackX = btnExportX + btnW + 8;
        if (mx >= btnBackX && mx < btnBackX+btnW && my >= btnY && my < btnY+btnH) {
            playClick();
            method_25419();
            return true;
        }

        // Clicks outside every target fall through to the base screen.
        return super.method_25402(mx, my, button);
    }

    /**
     * A held control point takes priority over a held slider. Both are chosen by the press in the
     * click handler and cleared on release.
     */
    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        int px = (field_22789 - W) / 2, py = (field_22790 - H) / 2;
        int gx = px + GRAPH_X, gy = py + GRAPH_Y;

        // Graph point drag
        if (dragPoint >= 0) {
            float[][] pts = getActiveCurve();
            float nx = (float)((mx - gx) / (GRAPH_W - 2));
            float ny = 1f - (float)((my - gy) / (GRAPH_W - 2));
            nx = Math.max(0, Math.min(1, nx));
            ny = Math.max(0, Math.min(1, ny));
            // Clamp within neighbors
            if (dragPoint == 0) nx = 0;
            if (dragPoint == pts.length - 1) nx = 1;
            if (dragPoint > 0) nx = Math.max(pts[dragPoint-1][0] + 0.01f, nx);
            if (dragPoint < pts.length - 1) nx = Math.min(pts[dragPoint+1][0] - 0.01f, nx);
            // Writes straight into the preset's own array, so no setActiveCurve call is needed.
            pts[dragPoint][0] = nx;
            pts[dragPoint][1] = ny;
            previewDirty = true;
            return true;
        }

        // Slider drag
        if (draggingSlider >= 0) {
            float[] mins = {-1,-1,-1,0.1f,-1,-1};
            float[] maxs = {1,1,1,3f,1,1};
            double dragDelta = mx - sliderDragStartX;
            float range = maxs[draggingSlider] - mins[draggingSlider];
            // Dragging is relative to the value the press jumped to: the full 310 px track spans the
            // whole range. For example, 31 px on gamma is 0.29.
            float newVal = sliderDragStartVal + (float)(dragDelta / SLIDER_W) * range;
            setSliderValue(draggingSlider, newVal);
            previewDirty = true;
            return true;
        }

        return super.method_25403(mx, my, button, dx, dy);
    }

    /**
     * Release ends any point or slider drag, whichever button was let go.
     */
    @Override
    public boolean method_25406(double mx, double my, int button) {
        dragPoint = -1;
        draggingSlider = -1;
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontalAmount, double verticalAmount) {
        // Scroll on graph to adjust gamma
        int px = (field_22789 - W)/2, py = (field_22790-H)/2;
        int gx = px + GRAPH_X, gy = py + GRAPH_Y;
        // Scrolling over the graph nudges gamma by 0.05 per unit and clamps it to 0.1..3.0, the
        // slider's range. From 1.0, one notch up gives 1.05; from 2.98 it stops at 3.0.
        if (mx >= gx && mx < gx + GRAPH_W && my >= gy && my < gy + GRAPH_H) {
            preset.gamma = Math.max(0.1f, Math.min(3.0f, preset.gamma + (float) verticalAmount * 0.05f));
            previewDirty = true;
            return true;
        }
        return super.method_25401(mx, my, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(int key, int scan, int mod) {
        // 256 is the GLFW Escape key; it closes the screen, releasing its images, and returns to the
        // parent.
        if (key == 256) { method_25419(); return true; }
        // Ctrl+R: reset current channel
        if (key == 82 && (mod & 2) != 0) {
            // Key 82 is GLFW's R and modifier bit 2 is its Control flag. Only the active channel's
            // curve becomes the default curve; the sliders and the other channels are left
            // untouched.
            setActiveCurve(TextureAdjustmentPreset.defaultCurve());
            previewDirty = true;
            return true;
        }
        return super.method_25404(key, scan, mod);
    }

    // ── CURVE HELPERS ────────────────────────────────────────────
    private float[][] getActiveCurve() {
        // Channel 0 and any value outside 1..3 select the combined curve. The returned array is
        // the preset's own, so callers that edit it change the preset directly.
        return switch (channel) {
            case 1 -> preset.rCurve;
            case 2 -> preset.gCurve;
            case 3 -> preset.bCurve;
            default -> preset.rgbCurve;
        };
    }
    /**
     * Mirrors getActiveCurve's selection, replacing the array for the current channel.
     */
    private void setActiveCurve(float[][] pts) {
        switch (channel) {
            case 1 -> preset.rCurve = pts;
            case 2 -> preset.gCurve = pts;
            case 3 -> preset.bCurve = pts;
            default -> preset.rgbCurve = pts;
        }
    }

    /**
     * Returns x, y pairs interleaved, so point i sits at indices 2i and 2i + 1; a three-point
     * curve gives six floats.
     */
    private float[] flattenActiveCurve() {
        float[][] pts = getActiveCurve();
        float[] flat = new float[pts.length * 2];
        for (int i = 0; i < pts.length; i++) {
            flat[i*2] = pts[i][0]; flat[i*2+1] = pts[i][1];
        }
        return flat;
    }

    /**
     * Inserts before the first point whose x is not less than nx, which keeps points sorted. With
     * [(0,0),(1,1)] and nx = 0.5 the index is 1, giving three points, while a click exactly at x =
     * 0 goes in front of the existing first point. Rows are shared by reference with the old
     * array.
     */
    private void addActiveCurvePoint(float nx, float ny) {
        float[][] old = getActiveCurve();
        // Find insertion index based on x
        int ins = 0;
        while (ins < old.length && old[ins][0] < nx) ins++;
        float[][] curve = new float[old.length + 1][2];
        for (int i = 0; i < ins; i++) curve[i] = old[i];
        curve[ins] = new float[]{nx, ny};
        for (int i = ins; i < old.length; i++) curve[i+1] = old[i];
        setActiveCurve(curve);
        // The new point becomes the drag target, so the click that created it continues as a drag.
        dragPoint = ins;
    }

    private void removeActiveCurvePoint(int idx) {
        // Curves keep at least two points. The click handler also refuses to remove the first and
        // last points.
        float[][] old = getActiveCurve();
        if (old.length <= 2) return;
        float[][] curve = new float[old.length - 1][2];
        int j = 0;
        for (int i = 0; i < old.length; i++) {
            if (i == idx) continue;
            curve[j++] = old[i];
        }
        setActiveCurve(curve);
    }

    // ── SLIDER HELPERS ───────────────────────────────────────────
    private float[] getSliderValues() {
        // Returns a fresh array in SLIDER_LABELS order, so index i here is slider i everywhere
        // else.
        return new float[]{
            preset.brightness, preset.contrast, preset.saturation,
            preset.gamma, preset.temperature, preset.tint
        };
    }

    private void setSliderValue(int idx, float val) {
        // Clamps to the slider's bounds before storing, so drag overshoot settles at the edge.
        // Indices outside 0..5 fail on the bounds arrays before reaching the switch.
        float[] mins = {-1,-1,-1,0.1f,-1,-1};
        float[] maxs = {1,1,1,3f,1,1};
        val = Math.max(mins[idx], Math.min(maxs[idx], val));
        switch (idx) {
            case 0 -> preset.brightness = val;
            case 1 -> preset.contrast = val;
            case 2 -> preset.saturation = val;
            case 3 -> preset.gamma = val;
            case 4 -> preset.temperature = val;
            case 5 -> preset.tint = val;
        }
    }

    private void savePreset() {
        // Stores the settings under the texture name, then writes and registers the adjusted
        // image.
        preset.save(textureName);
        applyProcessedToLibrary();
    }

    private void applyProcessedToLibrary() {
        // Without a loaded image, only the preset is stored.
        if (sourceImage == null) return;
        // Create the adjusted file with a distinct _adjusted naming
        File adjFile = new File(libraryFile.getParentFile(), textureName + "_adjusted.png");
        // Picks the first unused name: name_adjusted.png, then name_adjusted_1.png,
        // name_adjusted_2.png and so on, so earlier outputs are never overwritten.
        int counter = 1;
        while (adjFile.exists()) {
            adjFile = new File(libraryFile.getParentFile(), textureName + "_adjusted_" + counter + ".png");
            counter++;
        }

        int[] lutRgb = TextureAdjustmentPreset.buildLut(preset.rgbCurve);
        int[] lutR   = TextureAdjustmentPreset.buildLut(preset.rCurve);
        int[] lutG   = TextureAdjustmentPreset.buildLut(preset.gCurve);
        int[] lutB   = TextureAdjustmentPreset.buildLut(preset.bCurve);

        int w = sourceImage.method_4307(), h = sourceImage.method_4323();
        // Processes the full-resolution source with the same per-pixel pass as the preview.
        // Try-with-resources frees the output image, and an exception is printed and skips the
        // remaining steps.
        try (class_1011 out = new class_1011(class_1011.class_1012.field_4997, w, h, false)) {
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int newArgb = TextureAdjustmentPreset.applyToPixel(sourceImage.method_61940(x, y),
                            lutRgb, lutR, lutG, lutB, preset.brightness, preset.contrast, preset.saturation,
                            preset.gamma, preset.temperature, preset.tint);
                    out.method_61941(x, y, newArgb);
                }
            // Creates the folder if it is missing before the PNG is written.
            adjFile.getParentFile().mkdirs();
            out.method_4314(adjFile.toPath());

            // Register the adjusted version in the library
            TextureLibrary.getInstance().addToLibrary(adjFile);
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void exportToDesktop() {
        if (sourceImage == null) return;
        // Writes into a uom_exports folder under field_1697, creating it when absent. The
        // millisecond timestamp in the name keeps repeated exports apart.
        File exportDir = new File(class_310.method_1551().field_1697, "uom_exports");
        exportDir.mkdirs();
        File exportFile = new File(exportDir, textureName + "_exported_" + System.currentTimeMillis() + ".png");

        int[] lutRgb = TextureAdjustmentPreset.buildLut(preset.rgbCurve);
        int[] lutR   = TextureAdjustmentPreset.buildLut(preset.rCurve);
        int[] lutG   = TextureAdjustmentPreset.buildLut(preset.gCurve);
        int[] lutB   = TextureAdjustmentPreset.buildLut(preset.bCurve);

        int w = sourceImage.method_4307(), h = sourceImage.method_4323();
        try (class_1011 out = new class_1011(class_1011.class_1012.field_4997, w, h, false)) {
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int newArgb = TextureAdjustmentPreset.applyToPixel(sourceImage.method_61940(x, y),
                            lutRgb, lutR, lutG, lutB, preset.brightness, preset.contrast, preset.saturation,
                            preset.gamma, preset.temperature, preset.tint);
                    out.method_61941(x, y, newArgb);
                }
            out.method_4314(exportFile.toPath());
            // After writing, asks the platform to open the exported file.
            class_156.method_668().method_672(exportFile);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Releases the source image at once and schedules the texture release on the client thread
     * through execute, capturing the id in a local first. previewTex is cleared so a reopened
     * screen registers a new texture. Save, Cancel and Escape all close through here, which then
     * shows the parent.
     */
    @Override
    public void method_25419() {
        if (sourceImage != null) { sourceImage.close(); sourceImage = null; }
        if (previewTex != null && previewLoc != null) {
            class_310 mc = class_310.method_1551();
            class_2960 loc = previewLoc;
            mc.execute(() -> mc.method_1531().method_4615(loc));
            previewTex = null;
        }
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Draws nothing, so the only backdrop is the translucent overlay filled by the render method.
     */
    @Override
    public void method_25420(class_332 g, int mx, int my, float d) {}

    /**
     * Reports that Escape may close the screen; the key handler already closes on key 256 itself.
     */
    public boolean method_25422() { return true; }

    /**
     * Plays the click sound at pitch 1.0 when the client reference is set. Tabs, buttons, the
     * thumbnail and the overlay close call it, but graph, slider, scroll and key edits do not.
     */
    private void playClick() {
        if (field_22787 != null)
            field_22787.method_1483().method_4873(
                    class_1109.method_47978(class_3417.field_15015, 1.0f));
    }
}
