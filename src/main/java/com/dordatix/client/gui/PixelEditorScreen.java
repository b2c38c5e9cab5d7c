/*
 * Runs a pixel-art editor that keeps the image as a column-major int[width][height] grid of ARGB
 * values, where 0 marks an empty cell, and draws it on a fixed 480×300 panel centred in the
 * window. Every mouse handler recomputes the same panel geometry from the window size on its own,
 * so layout numbers must be changed in the render, press and paint methods together. A press sets
 * one drag flag, and each rendered frame then re-applies the matching paint handler until release
 * clears the flags. Colour lives in hue, sat and bri and is mirrored into brushColor and hexInput.
 * Saving writes a PNG into the texture library and returns to the parent.
 */
package com.dordatix.client.gui;

import com.dordatix.client.util.Lang;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Stack;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class PixelEditorScreen extends class_437 {

    /**
     * The screen reopened on Cancel, on Escape when the hex field is not focused, and after a
     * successful save.
     */
    private final class_437 parent;
    /**
     * May be null: then no item icon is drawn and saving only adds the file to the library.
     */
    private final class_1792 targetItem;
    
    /**
     * Indexed [x][y]; a value of 0 is an empty cell that shows the checkerboard and is what the
     * eraser writes.
     */
    private int[][] pixels;
    /**
     * Width and height start at 16 and are replaced by a loaded image's size or by an undo
     * snapshot's size.
     */
    private int imgWidth = 16;
    private int imgHeight = 16;
    /**
     * Hue, saturation and brightness each stay in 0..1, because the drag handlers clamp them and
     * RGBtoHSB returns that range.
     */
    private float hue = 0.0f;
    private float sat = 1.0f;
    private float bri = 1.0f;
    /**
     * Always opaque, because both update methods OR in 0xFF000000; the default is red, matching
     * hue 0, full saturation and full brightness.
     */
    private int brushColor = 0xFFFF0000;
    /**
     * Holds up to six uppercase hex digits; while typing it may be shorter and is then parsed as a
     * smaller number.
     */
    private String hexInput = "FF0000";
    private boolean hexFocused = false;
    private boolean isEraser = false;
    
    /**
     * A press sets at most one of these, and release clears all three; rendering checks canvas
     * first, then SV, then hue.
     */
    private boolean draggingCanvas = false;
    private boolean draggingSV = false;
    private boolean draggingHue = false;
    
    /**
     * Zoom is clamped to 0.5..20 by the scroll handler; the pan values are screen-pixel shifts
     * added to the canvas centre.
     */
    private float zoomLevel = 1.0f;
    private float panX = 0f, panY = 0f;
    
    private String statusMessage = "";
    /**
     * Counts down once per rendered frame, so the message shows for 100 frames, not a fixed time.
     */
    private int statusTicks = 0;

    /**
     * Holds deep copies of earlier grids, newest on top.
     */
    private Stack<int[][]> undoStack = new Stack<>();
    
    /**
     * Copies every column so that later painting cannot change the snapshot. It is called once per
     * canvas press, so a whole drag stroke undoes in one step. Index 0 of a Stack is its bottom,
     * so remove(0) drops the oldest snapshot once there are 51.
     */
    private void pushUndoState() {
        int[][] state = new int[imgWidth][imgHeight];
        for (int i = 0; i < imgWidth; i++) {
            System.arraycopy(pixels[i], 0, state[i], 0, imgHeight);
        }
        undoStack.push(state);
        // Keep at most 50 undo steps
        if (undoStack.size() > 50) undoStack.remove(0);
    }

    /**
     * Does nothing when the stack is empty. The size is read back from the snapshot because pushed
     * grids always keep the dimensions they had when they were taken.
     */
    private void undo() {
        if (!undoStack.isEmpty()) {
            pixels = undoStack.pop();
            imgWidth = pixels.length;
            imgHeight = pixels[0].length;
        }
    }

    /**
     * Calls updateBrushFromHSV first so that hexInput matches the default HSV values. ImageIO.read
     * returns null for a format it cannot read, so getWidth then throws; that exception, or any
     * read failure, is caught and leaves a blank 16×16 grid. getRGB returns ARGB in the default
     * colour space, which is the layout the grid uses.
     */
    public PixelEditorScreen(class_437 parent, class_1792 targetItem, File loadedImage) {
        super(class_2561.method_43470("Pixel Editor"));
        this.parent = parent;
        this.targetItem = targetItem;
        
        updateBrushFromHSV();

        if (loadedImage != null && loadedImage.exists()) {
            try {
                BufferedImage img = ImageIO.read(loadedImage);
                imgWidth = img.getWidth();
                imgHeight = img.getHeight();
                pixels = new int[imgWidth][imgHeight];
                for (int x = 0; x < imgWidth; x++) {
                    for (int y = 0; y < imgHeight; y++) {
                        pixels[x][y] = img.getRGB(x, y);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                pixels = new int[16][16];
            }
        } else {
            pixels = new int[16][16];
        }
    }

    /**
     * HSBtoRGB packs red, green and blue into the low 24 bits. Masking and %06X zero-pad the hex
     * text, so hue 0, sat 1 and bri 0.5 gives 7F0000.
     */
    private void updateBrushFromHSV() {
        int rgb = Color.HSBtoRGB(hue, sat, bri);
        brushColor = 0xFF000000 | rgb;
        hexInput = String.format("%06X", (0xFFFFFF & rgb));
    }

    /**
     * Partial input is accepted: "F" parses as 0x00000F, a dark blue. An empty string throws, and
     * the exception is swallowed, so the brush keeps its previous colour. Unlike the HSV path,
     * this does not rewrite hexInput, so the text the user typed stays as it is.
     */
    private void updateBrushFromHex() {
        try {
            int rgb = Integer.parseInt(hexInput, 16);
            brushColor = 0xFF000000 | rgb;
            float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
            hue = hsb[0];
            sat = hsb[1];
            bri = hsb[2];
        } catch (NumberFormatException ignored) {}
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        this.method_25420(g, mouseX, mouseY, delta);
        super.method_25394(g, mouseX, mouseY, delta);

        // The panel is always 480×300, centred in the window; everything below is placed relative
        // to its corner (x, y).
        int w = 480;
        int h = 300;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        RenderUtils.drawRoundedRect(g, x, y, w, h, 8, 0xE60A0A0E);
        RenderUtils.drawOutlineRoundedRect(g, x, y, w, h, 8, 1, 0x08FFFFFF);
        g.method_25300(this.field_22793, Lang.tr("Pixel Editor"), x + w / 2, y + 10, 0xFFFFFFFF);

        int canvasSize = 256;
        int canvasX = x + 20;
        int canvasY = y + 25;

        RenderUtils.drawRoundedRect(g, canvasX, canvasY, canvasSize, canvasSize, 4, 0xFF000000);
        RenderUtils.drawOutlineRoundedRect(g, canvasX, canvasY, canvasSize, canvasSize, 4, 1, 0x08FFFFFF);

        // The transform is pushed and the canvas rectangle is passed to method_44379 before the
        // grid is drawn; both are undone right after the grid.
        class_4587 psMain = g.method_51448();
        psMain.method_22903();
        g.method_44379(canvasX, canvasY, canvasX + canvasSize, canvasY + canvasSize);

        // Zoom around the canvas center, shifted by the pan offset
        float centerX = canvasX + canvasSize / 2f;
        float centerY = canvasY + canvasSize / 2f;
        // Translate, scale and translate back maps a point p to (p - centre) * zoom + centre +
        // pan. At zoom 2 with no pan, a cell 10 px right of centre is drawn 20 px right of it.
        psMain.method_46416(centerX + panX, centerY + panY, 0);
        psMain.method_22905(zoomLevel, zoomLevel, 1.0f);
        psMain.method_46416(-centerX, -centerY, 0);

        // Integer division fits the longer side into 256 px and centres the shorter one. A 20×10
        // image gets 12 px cells, is drawn 240×120, and is offset by 8 px across and 68 px down.
        int cellSize = canvasSize / Math.max(this.imgWidth, this.imgHeight);
        int drawnW = this.imgWidth * cellSize;
        int drawnH = this.imgHeight * cellSize;
        int cxOffset = canvasX + (canvasSize - drawnW) / 2;
        int cyOffset = canvasY + (canvasSize - drawnH) / 2;

        for (int ix = 0; ix < this.imgWidth; ix++) {
            for (int iy = 0; iy < this.imgHeight; iy++) {
                int cx = cxOffset + ix * cellSize;
                int cy = cyOffset + iy * cellSize;
                // An alternating two-grey checkerboard is drawn under every cell; cells holding 0
                // are skipped, so the checkerboard shows through.
                int bgColor = (ix + iy) % 2 == 0 ? 0xFFCCCCCC : 0xFFFFFFFF; 
                g.method_25294(cx, cy, cx + cellSize, cy + cellSize, bgColor);

                if (this.pixels[ix][iy] != 0) {
                    g.method_25294(cx, cy, cx + cellSize, cy + cellSize, this.pixels[ix][iy]);
                }
            }
        }

        RenderUtils.drawOutlineRoundedRect(g, cxOffset - 1, cyOffset - 1, drawnW + 2, drawnH + 2, 0, 1, 0x15FFFFFF);
        // Grid lines are drawn only when a cell is wider than 4 px on screen. A 16×16 image at
        // zoom 0.5 gives 8 px and shows them; a 64-wide image at zoom 1 gives exactly 4 px and
        // hides them.
        if (cellSize * this.zoomLevel > 4.0f) {
            for (int i = 1; i < this.imgWidth; i++) {
                g.method_25294(cxOffset + i * cellSize, cyOffset, cxOffset + i * cellSize + 1, cyOffset + drawnH, 0x44000000);
            }
            for (int i = 1; i < this.imgHeight; i++) {
                g.method_25294(cxOffset, cyOffset + i * cellSize, cxOffset + drawnW, cyOffset + i * cellSize + 1, 0x44000000);
            }
        }

        psMain.method_22909();
        g.method_44380();

        int rightX = canvasX + canvasSize + 30;
        int rightY = canvasY;
        int svBoxSize = 120;
        
        // The SV square is built from 30×30 blocks of 4 px, each drawn 5 px wide so neighbours
        // overlap without gaps. Dividing by 29 lets the last column reach full saturation and the
        // bottom row reach zero brightness.
        for (int i = 0; i < 30; i++) {
            for (int j = 0; j < 30; j++) {
                float s = i / 29.0f;
                float b = 1.0f - (j / 29.0f);
                int c = Color.HSBtoRGB(hue, s, b) | 0xFF000000;
                int bx = rightX + i * svBoxSize / 30;
                int by = rightY + j * svBoxSize / 30;
                int bw = (svBoxSize / 30) + 1;
                g.method_25294(bx, by, bx + bw, by + bw, c);
            }
        }
        RenderUtils.drawOutlineRoundedRect(g, rightX - 1, rightY - 1, svBoxSize + 2, svBoxSize + 2, 0, 1, 0xFFFFFFFF);
        // The marker uses the inverse of handleSVPaint's mapping, so sat 0.5 and bri 1 place it 60
        // px across on the top edge.
        int cx = rightX + (int)(sat * svBoxSize);
        int cy = rightY + (int)((1.0f - bri) * svBoxSize);
        g.method_25294(cx - 2, cy - 2, cx + 3, cy + 3, 0xFFFFFFFF);
        g.method_25294(cx - 1, cy - 1, cx + 2, cy + 2, 0xFF000000);

        int hueY = rightY + svBoxSize + 15;
        // One 1-px column per hue step i/120, so the strip covers hue 0 to 119/120.
        for (int i = 0; i < svBoxSize; i++) {
            int c = Color.HSBtoRGB((float)i / svBoxSize, 1.0f, 1.0f) | 0xFF000000;
            g.method_25294(rightX + i, hueY, rightX + i + 1, hueY + 10, c);
        }
        RenderUtils.drawOutlineRoundedRect(g, rightX - 1, hueY - 1, svBoxSize + 2, 12, 0, 1, 0xFFFFFFFF);
        int hx = rightX + (int)(hue * svBoxSize);
        g.method_25294(hx - 1, hueY - 2, hx + 2, hueY + 12, 0xFFFFFFFF);

        // The hex field sits 25 px below the hue strip; method_25402 repeats this offset as 120 +
        // 15 + 25 for its hit test.
        int hexY = hueY + 25;
        g.method_51433(this.field_22793, "Hex: #", rightX, hexY + 4, 0xFFFFFFFF, false);
        
        int hexBoxX = rightX + 35;
        RenderUtils.drawRoundedRect(g, hexBoxX, hexY, 60, 16, 2, hexFocused ? 0x0CFFFFFF : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(g, hexBoxX, hexY, 60, 16, 2, 1, hexFocused ? 0xFFFFFFFF : 0x15FFFFFF);
        
        g.method_51433(this.field_22793, hexInput, hexBoxX + 4, hexY + 4, 0xFFFFFFFF, false);
        // The caret is drawn only in every other 500 ms window, so it blinks at a fixed rate
        // whatever the frame rate.
        if (hexFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            int curX = hexBoxX + 4 + this.field_22793.method_1727(hexInput);
            g.method_25294(curX, hexY + 3, curX + 1, hexY + 13, 0xFFFFFFFF);
        }

        int previewY = hexY + 25;
        // The preview keeps showing the brush colour even while the eraser is on.
        RenderUtils.drawRoundedRect(g, rightX, previewY, 40, 20, 4, brushColor);
        RenderUtils.drawOutlineRoundedRect(g, rightX, previewY, 40, 20, 4, 1, 0xFFFFFFFF);

        int eraserX = rightX + 50;
        boolean eraserHov = mouseX >= eraserX && mouseX < eraserX + 60 && mouseY >= previewY && mouseY < previewY + 20;
        RenderUtils.drawRoundedRect(g, eraserX, previewY, 60, 20, 4, isEraser ? 0x204A90E2 : (eraserHov ? 0x2000E5FF : 0x00000000));
        RenderUtils.drawOutlineRoundedRect(g, eraserX, previewY, 60, 20, 4, 1, isEraser ? 0xFF4A90E2 : 0x15FFFFFF);
        g.method_25300(this.field_22793, Lang.tr("Eraser"), eraserX + 30, previewY + 6, isEraser ? 0xFF4A90E2 : 0xFFFFFFFF);

        int btnW = 70;
        int btnH = 20;
        // With the 480 px panel, Save spans x+320 to x+390 and Cancel spans x+400 to x+470.
        int btnSaveX = x + w - (btnW * 2) - 20;
        int btnCancelX = x + w - btnW - 10;
        int btnY = y + h - 30;
        
        boolean saveHov = mouseX >= btnSaveX && mouseX < btnSaveX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(g, btnSaveX, btnY, btnW, btnH, 4, saveHov ? 0x204A90E2 : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(g, btnSaveX, btnY, btnW, btnH, 4, 1, saveHov ? 0xFFFFFFFF : 0xFFAAAAAA);
        g.method_25300(this.field_22793, Lang.tr("Save"), btnSaveX + btnW / 2, btnY + 6, saveHov ? 0xFFFFFFFF : 0xFFAAAAAA);

        boolean cancelHov = mouseX >= btnCancelX && mouseX < btnCancelX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
        RenderUtils.drawRoundedRect(g, btnCancelX, btnY, btnW, btnH, 4, cancelHov ? 0x204A90E2 : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(g, btnCancelX, btnY, btnW, btnH, 4, 1, cancelHov ? 0xFFFFFFFF : 0xFFAAAAAA);
        g.method_25300(this.field_22793, Lang.tr("Cancel"), btnCancelX + btnW / 2, btnY + 6, cancelHov ? 0xFFFFFFFF : 0xFFAAAAAA);

        if (targetItem != null) {
            class_4587 ps = g.method_51448();
            ps.method_22903();
            ps.method_46416(btnSaveX - 30, btnY + 2, 0);
            g.method_51445(new class_1799(targetItem), 0, 0);
            ps.method_22909();
        }

        // Decrementing here ties the message's lifetime to the number of frames drawn.
        if (statusTicks > 0) {
            statusTicks--;
            g.method_25300(this.field_22793, statusMessage, x + w / 2, y + h - 15, 0xFFFF5B52);
        }
        
        // Painting during a drag runs here once per frame at the current mouse position, so
        // holding still over the canvas keeps rewriting the same cell.
        if (draggingCanvas) handleCanvasPaint(mouseX, mouseY);
        else if (draggingSV) handleSVPaint(mouseX, mouseY);
        else if (draggingHue) handleHuePaint(mouseX, mouseY);
    }

    private void handleCanvasPaint(int mx, int my) {
        int w = 480;
        int h = 300;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;
        int canvasSize = 256;
        int canvasX = x + 20;
        int canvasY = y + 25;

        float centerX = canvasX + canvasSize / 2f;
        float centerY = canvasY + canvasSize / 2f;

        // Map the mouse position back into unzoomed canvas space
        float virtualMx = (mx - (centerX + panX)) / zoomLevel + centerX;
        float virtualMy = (my - (centerY + panY)) / zoomLevel + centerY;

        int cellSize = canvasSize / Math.max(this.imgWidth, this.imgHeight);
        int drawnW = this.imgWidth * cellSize;
        int drawnH = this.imgHeight * cellSize;
        int cxOffset = canvasX + (canvasSize - drawnW) / 2;
        int cyOffset = canvasY + (canvasSize - drawnH) / 2;

        if (virtualMx >= cxOffset && virtualMx < cxOffset + drawnW && virtualMy >= cyOffset && virtualMy < cyOffset + drawnH) {
            // The range check above keeps the offsets non-negative, so truncating to int works as
            // a floor before dividing by the cell size; the second check guards the array bounds.
            int cx = (int)(virtualMx - cxOffset) / cellSize;
            int cy = (int)(virtualMy - cyOffset) / cellSize;
            if (cx >= 0 && cx < this.imgWidth && cy >= 0 && cy < this.imgHeight) {
                this.pixels[cx][cy] = isEraser ? 0 : this.brushColor;
            }
        }
    }

    private void handleSVPaint(int mx, int my) {
        int w = 480;
        int h = 300;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;
        int canvasSize = 256;
        int rightX = x + 20 + canvasSize + 30;
        int rightY = y + 25;
        int svBoxSize = 120;
        
        // Inverts the marker mapping: a cursor 30 px right of and 90 px below the square's corner
        // gives sat 0.25 and bri 0.25. Clamping pins values at the edge when the drag leaves the
        // square.
        float s = (float)(mx - rightX) / svBoxSize;
        float b = 1.0f - (float)(my - rightY) / svBoxSize;
        sat = Math.max(0, Math.min(1, s));
        bri = Math.max(0, Math.min(1, b));
        updateBrushFromHSV();
    }

    private void handleHuePaint(int mx, int my) {
        int w = 480;
        int x = (this.field_22789 - w) / 2;
        int canvasSize = 256;
        int rightX = x + 20 + canvasSize + 30;
        int svBoxSize = 120;
        
        // Only the x position counts, so a drag may wander above or below the strip and still set
        // the hue.
        float hVal = (float)(mx - rightX) / svBoxSize;
        hue = Math.max(0, Math.min(1, hVal));
        updateBrushFromHSV();
    }

    /**
     * Checks run in a fixed order and the first hit returns. A canvas press returns before
     * hexFocused is recomputed, so it leaves the focus unchanged; any other press clears the focus
     * unless it lands in the hex box. Any mouse button triggers the same actions.
     */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        int w = 480;
        int h = 300;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        int canvasSize = 256;
        int canvasX = x + 20;
        int canvasY = y + 25;
        // The hit test uses the whole 256 px square in screen space, not the drawn image, so
        // zoomed content outside the square cannot be painted. The snapshot is pushed before the
        // first cell changes, so undo restores the state from before the stroke.
        if (mx >= canvasX && mx < canvasX + canvasSize && my >= canvasY && my < canvasY + canvasSize) {
            pushUndoState();
            draggingCanvas = true;
            handleCanvasPaint((int)mx, (int)my);
            return true;
        }

        int rightX = canvasX + canvasSize + 30;
        int rightY = canvasY;
        int svBoxSize = 120;
        
        int hexY = rightY + svBoxSize + 15 + 25;
        int hexBoxX = rightX + 35;
        hexFocused = mx >= hexBoxX && mx < hexBoxX + 60 && my >= hexY && my < hexY + 16;

        if (mx >= rightX && mx < rightX + svBoxSize && my >= rightY && my < rightY + svBoxSize) {
            draggingSV = true;
            handleSVPaint((int)mx, (int)my);
            return true;
        }

        int hueY = rightY + svBoxSize + 15;
        if (mx >= rightX && mx < rightX + svBoxSize && my >= hueY && my < hueY + 10) {
            draggingHue = true;
            handleHuePaint((int)mx, (int)my);
            return true;
        }

        int previewY = hexY + 25;
        int eraserX = rightX + 50;
        if (mx >= eraserX && mx < eraserX + 60 && my >= previewY && my < previewY + 20) {
            isEraser = !isEraser;
            return true;
        }

        int btnW = 70;
        int btnH = 20;
        int btnSaveX = x + w - (btnW * 2) - 20;
        int btnY = y + h - 30;
        if (mx >= btnSaveX && mx < btnSaveX + btnW && my >= btnY && my < btnY + btnH) {
            // Saving closes the screen only when it succeeds; on failure the panel stays open and
            // shows the status text.
            savePixelArt();
            return true;
        }

        int btnCancelX = x + w - btnW - 10;
        if (mx >= btnCancelX && mx < btnCancelX + btnW && my >= btnY && my < btnY + btnH) {
            // Returns to the parent without saving anything.
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }

        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontalAmount, double verticalAmount) {
        int w = 480;
        int h = 300;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;
        int canvasSize = 256;
        int canvasX = x + 20;
        int canvasY = y + 25;

        if (mx >= canvasX && mx < canvasX + canvasSize && my >= canvasY && my < canvasY + canvasSize) {
            float centerX = canvasX + canvasSize / 2f;
            float centerY = canvasY + canvasSize / 2f;

            // Takes the cursor's offset from the panned centre in unzoomed units, before the zoom
            // changes.
            float oldVirtualX = (float)(mx - (centerX + panX)) / zoomLevel;
            float oldVirtualY = (float)(my - (centerY + panY)) / zoomLevel;

            // Each step changes the zoom by 20 % of its current value, so zoom 1 goes to 1.2 and
            // then 1.44. Zooming in stops once zoom reaches 10, but the last step can pass it, for
            // example 9.5 to 11.4, before the 0.5..20 clamp.
            float zoomDelta = (float)verticalAmount * 0.2f * zoomLevel;
            if (zoomLevel < 10.0f || verticalAmount < 0) {
                zoomLevel += zoomDelta;
            }
            zoomLevel = Math.max(0.5f, Math.min(zoomLevel, 20.0f));

            // Keep the point under the cursor fixed while zooming
            panX = (float)mx - centerX - oldVirtualX * zoomLevel;
            panY = (float)my - centerY - oldVirtualY * zoomLevel;
            return true;
        }
        return super.method_25401(mx, my, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // All three flags are cleared whichever button is released.
        draggingCanvas = false;
        draggingSV = false;
        draggingHue = false;
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Only hex digits are accepted, at most six, and they are stored uppercase; the brush
        // updates on every keystroke, so partial codes show as intermediate colours.
        if (hexFocused && hexInput.length() < 6) {
            if ((chr >= '0' && chr <= '9') || (chr >= 'a' && chr <= 'f') || (chr >= 'A' && chr <= 'F')) {
                hexInput += Character.toUpperCase(chr);
                updateBrushFromHex();
                return true;
            }
        }
        return super.method_25400(chr, modifiers);
    }

    /**
     * Undo is checked before focus, so it works while typing a hex code. With the field focused,
     * Escape only removes the focus, and a second Escape leaves the screen. Deleting the last
     * digit skips the colour update, because an empty string cannot be parsed.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Ctrl+Z
        if (keyCode == 90 && (modifiers & 2) != 0) {
            undo();
            return true;
        }
        if (hexFocused) {
            // Backspace
            if (keyCode == 259 && !hexInput.isEmpty()) {
                hexInput = hexInput.substring(0, hexInput.length() - 1);
                if (!hexInput.isEmpty()) updateBrushFromHex();
                return true;
            }
            // Escape
            if (keyCode == 256) {
                hexFocused = false;
                return true;
            }
        }
        if (keyCode == 256) {
            if (this.field_22787 != null) this.field_22787.method_1507(parent);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Writes the image row by row into a class_1011 under an "uom_exports" folder, with the
     * current time in the file name. Red and blue are swapped on the way, so 0xFF112233 is written
     * as 0xFF332211.
     */
    private void exportPixelArt() {
        File exportDir = new File(class_310.method_1551().field_1697, "uom_exports");
        exportDir.mkdirs();
        File exportFile = new File(exportDir, targetItem.toString() + "_pixelart_" + System.currentTimeMillis() + ".png");
        
        try {
            class_1011 out = new class_1011(class_1011.class_1012.field_4997, imgWidth, imgHeight, false);
            for (int cy = 0; cy < imgHeight; cy++) {
                for (int cx = 0; cx < imgWidth; cx++) {
                    int argb = pixels[cx][cy];
                    int a = (argb >> 24) & 0xFF;
                    int r = (argb >> 16) & 0xFF;
                    int g = (argb >> 8) & 0xFF;
                    int b = argb & 0xFF;
                    int abgr = (a << 24) | (b << 16) | (g << 8) | r;
                    out.method_61941(cx, cy, abgr);
                }
            }
            out.method_4314(exportFile.toPath());
            out.close();
            class_156.method_668().method_672(exportFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TYPE_INT_ARGB takes the grid's ARGB values directly, so empty cells become fully transparent
     * pixels. The millisecond timestamp in the name keeps each save from overwriting an earlier
     * one. Any exception is caught before the screen change, so the editor stays open and shows
     * the message for 100 frames.
     */
    private void savePixelArt() {
        try {
            BufferedImage img = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_ARGB);
            for (int x = 0; x < imgWidth; x++) {
                for (int y = 0; y < imgHeight; y++) {
                    img.setRGB(x, y, pixels[x][y]);
                }
            }
            
            File libDir = TextureLibrary.getInstance().getLibraryDir();
            if (!libDir.exists()) libDir.mkdirs();
            String name = "custom_pixelart_" + System.currentTimeMillis() + ".png";
            File outFile = new File(libDir, name);
            ImageIO.write(img, "png", outFile);
            
            TextureLibrary.getInstance().addToLibrary(outFile);
            if (targetItem != null) {
                CustomTextureManager.applyTextureWithReload(targetItem, outFile);
            }
            
            // Close the pixel editor and return to the parent screen
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusMessage = "Failed to save: " + e.getMessage();
            statusTicks = 100;
        }
    }
}
