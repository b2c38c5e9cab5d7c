/*
 * Shows a centred panel where the user searches the item registry, picks an item, and gives it a
 * custom PNG texture from a native file dialog, a dropped file or a saved library grid. The same
 * layout numbers are worked out again in the draw, click and scroll handlers, so a change to one
 * position must be made in all three or clicks will miss what is drawn. The query feeds
 * filteredItems, which feeds itemScrollIndex. selectedItem, selectedLibraryEntry and the context
 * menu fields are shared between drawing and clicking. Every apply or add goes through
 * handleTextureFile, which also sets the status text that the draw code fades out by counting down
 * statusTicks.
 */
package com.dordatix.client.gui;

import com.dordatix.client.util.Lang;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_7923;

import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * A fixed 420 by 330 panel: the search box and item list on the left, a two-tab panel on the
 * right, and buttons along the bottom whose positions depend on the active tab.
 */
@Environment(EnvType.CLIENT)
public class ChangeItemScreen extends class_437 {
    /**
     * Screen that the Back button and method_25419 switch to.
     */
    private final class_437 parent;

    private String searchQuery = "";
    /**
     * Recomputed on every click, so a click anywhere outside the search box takes the focus away.
     */
    private boolean searchFocused = false;

    /**
     * Index in filteredItems of the top visible row; the scroll handler keeps it between 0 and
     * size minus the 9 visible rows.
     */
    private int itemScrollIndex = 0;
    private List<class_1792> filteredItems = new ArrayList<>();
    private class_1792 selectedItem = null;

    /**
     * 0 is the Choose PNG tab and 1 is the My Library grid; the click handler only ever assigns
     * these two values.
     */
    private int rightTab = 0;

    /**
     * Counts grid rows, not entries, so the first visible entry is libScrollIndex * 3.
     */
    private int libScrollIndex = 0;

    private String statusMessage = "";
    /**
     * Counted down once per draw call, so a message lasts that many frames, not game ticks.
     */
    private int statusTicks = 0;

    private float animProgress = 0f;
    /**
     * Read twice in each draw call, once to push the zoom transform and once to pop it, so its
     * value must not change between those two points.
     */
    private boolean animating = true;

    /**
     * Entry the right-click menu acts on; the menu is only drawn or hit-tested while this is
     * non-null and contextMenuVisible is true.
     */
    private TextureLibrary.LibraryEntry contextMenuEntry = null;
    /**
     * Mouse position at the right-click; it is clamped onto the screen when used, not when stored.
     */
    private int contextMenuX, contextMenuY;
    private boolean contextMenuVisible = false;

    /**
     * Library entry chosen with a left click, used by Draw Pixel Art, Color Changer and Apply.
     */
    private TextureLibrary.LibraryEntry selectedLibraryEntry = null;

    public ChangeItemScreen(class_437 parent) {
        super(class_2561.method_43470("Change Item Texture"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Each call restarts the zoom-in and rebuilds the list from the current query, so the
        // query is kept but the list scroll goes back to the top.
        super.method_25426();
        animProgress = 0f;
        animating = true;
        updateFilteredItems();
    }

    /**
     * Scans the whole item registry on every call, so each typed or deleted character costs one
     * full pass plus a sort.
     */
    private void updateFilteredItems() {
        filteredItems.clear();

        // An empty query keeps every item, because contains("") is always true.
        String q = searchQuery.toLowerCase();

        for (class_1792 item : class_7923.field_41178) {
            // This one registry entry is never offered in the list.
            if (item == class_1802.field_8162) continue;

            String name = new class_1799(item).method_7964().getString().toLowerCase();
            String id = class_7923.field_41178.method_10221(item).method_12832().toLowerCase();

            // Matches on either the shown name or the path part of the registry id, both
            // lowercased, so a query of "sword" finds items whose id contains it even if the shown
            // name does not.
            if (name.contains(q) || id.contains(q)) {
                filteredItems.add(item);
            }
        }

        // The sort uses the shown name without lowercasing, so it follows String order and is
        // case-sensitive.
        filteredItems.sort(Comparator.comparing(i -> new class_1799(i).method_7964().getString()));
        // Moves the view back to the first match, since the old index could be past the end of a
        // shorter list.
        itemScrollIndex = 0;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        // Dark see-through fill over the whole screen, drawn before the panel.
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0020204);

        if (statusTicks > 0) statusTicks--;

        if (animating) {
            // Each call adds delta * 0.15, so about 6.7 units of delta take the progress from 0 to
            // 1.
            animProgress += delta * 0.15f;
            if (animProgress >= 1f) {
                animProgress = 1f;
                animating = false;
            }
        }
        // Cubic ease-out: at progress 0.5 ease is 1 - 0.5^3 = 0.875, which gives a scale of 0.8 +
        // 0.2 * 0.875 = 0.975.
        float ease = 1f - (float) Math.pow(1f - animProgress, 3);

        class_4587 poseStack = graphics.method_51448();
        if (animating) {
            // Moves to the screen centre, scales, and moves back, so the zoom grows from the
            // middle of the screen and not from the corner.
            poseStack.method_22903();
            poseStack.method_46416(this.field_22789 / 2f, this.field_22790 / 2f, 0f);
            poseStack.method_22905(0.8f + 0.2f * ease, 0.8f + 0.2f * ease, 1f);
            poseStack.method_46416(-this.field_22789 / 2f, -this.field_22790 / 2f, 0f);
        }

        int w = 420;
        int h = 330;
        // Integer division centres the panel; on a screen narrower than 420 x goes negative and
        // the panel overhangs the left edge.
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        RenderUtils.drawRoundedRect(graphics, x, y, w, h, 8, 0xE60A0A0E);
        RenderUtils.drawOutlineRoundedRect(graphics, x, y, w, h, 8, 1, 0x08FFFFFF);

        int searchX = x + 12;
        int searchY = y + 12;
        int searchW = 152;
        int searchH = 16;

        RenderUtils.drawRoundedRect(graphics, searchX, searchY, searchW, searchH, 4, searchFocused ? 0x0CFFFFFF : 0);
        RenderUtils.drawOutlineRoundedRect(graphics, searchX, searchY, searchW, searchH, 4, 1, searchFocused ? 0xFFFFFFFF : 0x15FFFFFF);

        String dispQuery = searchQuery;
        // The placeholder shows only when the box is empty and not focused; once focused, an empty
        // box shows nothing but the cursor.
        if (dispQuery.isEmpty() && !searchFocused) dispQuery = Lang.tr("Search items...");
        graphics.method_51433(this.field_22793, dispQuery, searchX + 4, searchY + 4,
                searchFocused || !searchQuery.isEmpty() ? 0xFFFFFFFF : 0xFF888888, false);

        // blinking text cursor
        if (searchFocused && (System.currentTimeMillis() / 500) % 2 == 0) {
            // The cursor sits right after the text, measured with the same font used to draw it.
            int curX = searchX + 4 + this.field_22793.method_1727(searchQuery);
            graphics.method_25294(curX, searchY + 3, curX + 1, searchY + 13, 0xFFFFFFFF);
        }

        int listX = x + 12;
        int listY = searchY + searchH + 4;
        int listW = 152;
        // 228 pixels tall, so with 24-pixel rows and 4 pixels of padding at each end, (228 - 8) /
        // 24 gives 9 visible rows.
        int listH = h - 102;

        RenderUtils.drawRoundedRect(graphics, listX, listY, listW, listH, 4, 0x00000000);
        RenderUtils.drawOutlineRoundedRect(graphics, listX, listY, listW, listH, 4, 1, 0x08FFFFFF);

        // Clips the drawing to the list rectangle until the matching call after the row loop, so a
        // row cannot spill past the list edges.
        graphics.method_44379(listX, listY, listX + listW, listY + listH);

        int rowH = 24;
        int maxDisp = (listH - 8) / rowH;
        for (int i = 0; i < maxDisp; i++) {
            int idx = itemScrollIndex + i;
            // Stops early when the list holds fewer items than fit, for example when only three
            // items match.
            if (idx >= filteredItems.size()) break;

            class_1792 item = filteredItems.get(idx);
            int rX = listX + 4;
            int rY = listY + 4 + i * rowH;
            int rW = listW - 8;
            int innerH = rowH - 2;

            // Hover uses the 22-pixel inner height, so the 2-pixel gap between rows belongs to no
            // row.
            boolean hov = mouseX >= rX && mouseX < rX + rW && mouseY >= rY && mouseY < rY + innerH;
            boolean sel = (selectedItem == item);

            if (sel) {
                RenderUtils.drawRoundedRect(graphics, rX, rY, rW, innerH, 4, 0x204A90E2);
                RenderUtils.drawOutlineRoundedRect(graphics, rX, rY, rW, innerH, 4, 1, 0x08FFFFFF);
            } else if (hov) {
                RenderUtils.drawRoundedRect(graphics, rX, rY, rW, innerH, 4, 0x00000000);
            }

            graphics.method_51445(new class_1799(item), rX + 3, rY + 3);
            String name = new class_1799(item).method_7964().getString();
            // Names over 13 characters are cut to 11 plus "..", so "Netherite Pickaxe" is shown as
            // "Netherite P..".
            if (name.length() > 13) name = name.substring(0, 11) + "..";
            graphics.method_51433(this.field_22793, name, rX + 22, rY + 8, sel ? 0xFF4A90E2 : 0xFFFFFFFF, false);
        }

        graphics.method_44380();

        // The bar is only drawn when not every match fits, which is when there are more than 9.
        if (filteredItems.size() > maxDisp) {
            int trackH = listH - 12;
            // Bar height is the visible share of the 216-pixel track, at least 10: with 90 items,
            // 9 * 216 / 90 = 21.
            int barH = Math.max(10, (maxDisp * trackH) / filteredItems.size());
            int maxSc = filteredItems.size() - maxDisp;
            // With 90 items and the index at 40, the bar is 40 * (216 - 21) / 81 = 96 pixels down
            // the track; Math.max guards the division when maxSc is 0.
            int barY = listY + 6 + (itemScrollIndex * (trackH - barH)) / Math.max(1, maxSc);
            graphics.method_25294(listX + listW - 4, barY, listX + listW - 2, barY + barH, 0x15FFFFFF);
        }

        // rpX = x + 172. That gives rpW = 420 - 152 - 22 = 246
        // and rpH = 246.
        int rpX = listX + listW + 8;
        int rpY = y + 10;
        int rpW = w - listW - 22;
        int rpH = h - 84;

        // Each tab takes half the panel, 123 pixels, and is drawn 2 pixels narrower to leave a gap
        // between them.
        int tabW = rpW / 2;
        int tab0X = rpX;
        int tab1X = rpX + tabW;
        int tabH = 18;
        int tabY = rpY;

        boolean t0Hov = mouseX >= tab0X && mouseX < tab0X + tabW && mouseY >= tabY && mouseY < tabY + tabH;
        boolean t1Hov = mouseX >= tab1X && mouseX < tab1X + tabW && mouseY >= tabY && mouseY < tabY + tabH;

        for (int t = 0; t < 2; t++) {
            int tX = (t == 0 ? tab0X : tab1X);
            boolean active = (rightTab == t);
            boolean hov = (t == 0 ? t0Hov : t1Hov);
            String label = (t == 0 ? Lang.tr("Choose PNG") : Lang.tr("My Library"));
            int tBg = active ? 0x204A90E2 : (hov ? 0x2000E5FF : 0x0F0F1A00);
            int tBorder = 0x15FFFFFF;
            RenderUtils.drawRoundedRect(graphics, tX, tabY, tabW - 2, tabH, 4, tBg);
            RenderUtils.drawOutlineRoundedRect(graphics, tX, tabY, tabW - 2, tabH, 4, 1, tBorder);
            graphics.method_25300(this.field_22793, label, tX + (tabW - 2) / 2, tabY + 5, active ? 0xFFFFFFFF : 0x99999999);
        }

        int cpY = tabY + tabH + 2;
        // The content area starts 2 pixels under the tabs and is 246 - 20 = 226 pixels tall.
        int cpH = rpH - tabH - 2;

        RenderUtils.drawRoundedRect(graphics, rpX, cpY, rpW, cpH, 6, 0x08FFFFFF);
        RenderUtils.drawOutlineRoundedRect(graphics, rpX, cpY, rpW, cpH, 6, 1, 0x08FFFFFF);

        if (rightTab == 1) {
            List<TextureLibrary.LibraryEntry> libs = TextureLibrary.getInstance().getEntries();

            if (libs.isEmpty()) {
                graphics.method_25300(this.field_22793, Lang.tr("No saved textures yet."),
                        rpX + rpW / 2, cpY + cpH / 2 - 8, 0x77FFFFFF);
                graphics.method_25300(this.field_22793, Lang.tr("Choose PNG to save to library."),
                        rpX + rpW / 2, cpY + cpH / 2 + 4, 0x55FFFFFF);
            } else {
                int cols = 3;
                int cellW, cellH;
                // Square cells: (246 - 12) / 3 = 78 pixels each.
                cellW = cellH = (rpW - 12) / cols;
                // (226 - 10) / 78 = 2 full rows fit.
                int visibleRows = (cpH - 10) / cellH;

                int totalRows = (int) Math.ceil((double) libs.size() / cols);
                int maxLibSc = Math.max(0, totalRows - visibleRows);
                // Clamped again on each frame, so if entries are deleted and fewer rows remain,
                // the index cannot stay past the new end.
                libScrollIndex = Math.max(0, Math.min(libScrollIndex, maxLibSc));

                graphics.method_44379(rpX, cpY, rpX + rpW, cpY + cpH);

                // Loops one row more than fits, so a partly visible third row is drawn and then
                // cut off by the clip rectangle: three rows need 5 + 234 pixels against 226.
                for (int row = 0; row < visibleRows + 1; row++) {
                    for (int col = 0; col < cols; col++) {
                        int lidx = (libScrollIndex + row) * cols + col;
                        // Only leaves the column loop; the following rows also fail this test
                        // straight away, because their indices are larger still.
                        if (lidx >= libs.size()) break;

                        TextureLibrary.LibraryEntry le = libs.get(lidx);
                        int cellX = rpX + 6 + col * cellW;
                        int cellY = cpY + 5 + row * cellH;

                        // Skips a cell whose top edge lies below the content area.
                        if (cellY > cpY + cpH) continue;

                        int pad = 3;
                        int boxX = cellX + pad;
                        int boxY = cellY + pad;
                        int boxW = cellW - 2 * pad;
                        int boxH = cellH - 2 * pad;

                        boolean lhov = mouseX >= boxX && mouseX < boxX + boxW &&
                                mouseY >= boxY && mouseY < boxY + boxH;
                        // Compared with equals, so this depends on how LibraryEntry defines
                        // equality.
                        boolean isSelected = le.equals(selectedLibraryEntry);

                        RenderUtils.drawRoundedRect(graphics, boxX, boxY, boxW, boxH, 4,
                                lhov ? 0x204A90E2 : (isSelected ? 0x15FFFFFF : 0));
                        if (lhov || isSelected) {
                            RenderUtils.drawOutlineRoundedRect(graphics, boxX, boxY, boxW, boxH, 4, 1,
                                    isSelected ? 0xFF4A90E2 : 0x15FFFFFF);
                        }

                        // Looked up on every frame for every visible cell; a null result leaves
                        // the cell without a thumbnail.
                        LibraryTextureCache.Entry thumb = LibraryTextureCache.getOrLoad(le.file);
                        if (thumb != null) {
                            int iconSize = boxW - 4;
                            // Fits the longer side into the icon area: a 72-pixel box gives a
                            // 68-pixel icon, and a 16 by 16 image gets scale 4.25, so it is drawn
                            // 68 pixels wide.
                            float scale = (float) iconSize / Math.max(thumb.width, thumb.height);
                            int tw = (int) (thumb.width * scale);
                            int th = (int) (thumb.height * scale);
                            int tx = boxX + 2 + (iconSize - tw) / 2;
                            int ty = boxY + 2 + (iconSize - th) / 2;

                            // The thumbnail is drawn at full size at the origin after the
                            // translate and scale, so it lands at tx, ty at the fitted size.
                            poseStack.method_22903();
                            poseStack.method_46416(tx, ty, 0f);
                            poseStack.method_22905(scale, scale, 1.0f);
                            graphics.method_25290(class_1921::method_62277, thumb.location, 0, 0, 0f, 0f, thumb.width, thumb.height, thumb.width, thumb.height);
                            poseStack.method_22909();
                        }

                        // marks textures that have a saved adjustment preset
                        TextureAdjustmentPreset checkPreset = TextureAdjustmentPreset.load(le.displayName);
                        if (!checkPreset.isDefault()) {
                            graphics.method_51433(this.field_22793, "§b+", boxX + boxW - 8, boxY + 2, 0xFFFF3355, false);
                        }
                    }
                }

                graphics.method_44380();

                if (totalRows > visibleRows) {
                    int trackH = cpH - 10;
                    int barH = Math.max(8, (visibleRows * trackH) / totalRows);
                    // Same bar sizing as the item list, but with a minimum of 8 pixels and
                    // measured in rows.
                    int barY = cpY + 5 + (libScrollIndex * (trackH - barH)) / Math.max(1, maxLibSc);
                    graphics.method_25294(rpX + rpW - 4, barY, rpX + rpW - 2, barY + barH, 0x15FFFFFF);
                }
            }

            if (statusTicks > 0) {
                // Only the literal words "Failed" or "Error" turn the text red; handleTextureFile
                // puts "Failed" in front of every exception message, so every failure it reports
                // is shown in red.
                int col = (statusMessage.contains("Failed") || statusMessage.contains("Error")) ? 0xFFFF5B52 : 0xFF00FF88;
                graphics.method_25300(this.field_22793, statusMessage, rpX + rpW / 2, cpY + cpH - 10, col);
            }

        } else {
            if (selectedItem == null) {
                graphics.method_25300(this.field_22793, Lang.tr("Select an item"), rpX + rpW / 2, cpY + cpH / 2 - 4, 0x77FFFFFF);
            } else {
                poseStack.method_22903();
                // Moves 16 pixels left of centre, then doubles the scale, so the 16-pixel item
                // icon is drawn 32 pixels wide and centred on the panel.
                poseStack.method_46416(rpX + rpW / 2f - 16f, cpY + 10, 0f);
                poseStack.method_22905(2f, 2f, 1f);
                graphics.method_51445(new class_1799(selectedItem), 0, 0);
                poseStack.method_22909();

                String iname = new class_1799(selectedItem).method_7964().getString();
                // Cut to 14 characters plus "..", so names over 16 characters are shortened.
                if (iname.length() > 16) iname = iname.substring(0, 14) + "..";
                graphics.method_25300(this.field_22793, iname, rpX + rpW / 2, cpY + 46, 0xFFFFFFFF);

                graphics.method_25300(this.field_22793, Lang.tr("Drag & Drop PNG"), rpX + rpW / 2, cpY + 62, 0x99999999);
                graphics.method_25300(this.field_22793, Lang.tr("or use buttons below"), rpX + rpW / 2, cpY + 73, 0x77FFFFFF);

                int btnChooseX = rpX + 10;
                // Sits 56 pixels above the bottom of the content area, with Reset 22 pixels under
                // it; the click handler uses the same offsets.
                int btnChooseY = cpY + cpH - 56;
                int btnChooseW = rpW - 20;
                int btnChooseH = 18;

                boolean chooseHov = mouseX >= btnChooseX && mouseX < btnChooseX + btnChooseW &&
                        mouseY >= btnChooseY && mouseY < btnChooseY + btnChooseH;
                RenderUtils.drawRoundedRect(graphics, btnChooseX, btnChooseY, btnChooseW, btnChooseH, 4,
                        chooseHov ? 0x204A90E2 : 0x00000000);
                RenderUtils.drawOutlineRoundedRect(graphics, btnChooseX, btnChooseY, btnChooseW, btnChooseH, 4, 1,
                        chooseHov ? 0xFFFFFFFF : 0xFFAAAAAA);
                graphics.method_25300(this.field_22793, Lang.tr("Choose PNG File"), btnChooseX + btnChooseW / 2, btnChooseY + 5,
                        chooseHov ? 0xFFFFFFFF : 0xFFAAAAAA);

                int btnResetY = btnChooseY + btnChooseH + 4;
                boolean resetHov = mouseX >= btnChooseX && mouseX < btnChooseX + btnChooseW &&
                        mouseY >= btnResetY && mouseY < btnResetY + btnChooseH;
                RenderUtils.drawRoundedRect(graphics, btnChooseX, btnResetY, btnChooseW, btnChooseH, 4,
                        resetHov ? 0x44FF3355 : 0x15FF3355);
                RenderUtils.drawOutlineRoundedRect(graphics, btnChooseX, btnResetY, btnChooseW, btnChooseH, 4, 1,
                        resetHov ? 0xFFFFFFFF : 0xFF4A90E2);
                graphics.method_25300(this.field_22793, Lang.tr("Reset to Default"), btnChooseX + btnChooseW / 2, btnResetY + 5,
                        resetHov ? 0xFFFFFFFF : 0xFF4A90E2);

                if (statusTicks > 0) {
                    int col = (statusMessage.contains("Failed") || statusMessage.contains("Error")) ? 0xFFFF5B52 : 0xFF00FF88;
                    graphics.method_25300(this.field_22793, statusMessage, rpX + rpW / 2, cpY + cpH - 10, col);
                }
            }
        }

        if (contextMenuVisible && contextMenuEntry != null) {
            int cmW = 110;
            int cmH = 36;
            int cmX = contextMenuX;
            int cmY = contextMenuY;

            // keep the menu on screen
            if (cmX + cmW > this.field_22789) cmX = this.field_22789 - cmW - 2;
            if (cmY + cmH > this.field_22790) cmY = this.field_22790 - cmH - 2;

            RenderUtils.drawRoundedRect(graphics, cmX, cmY, cmW, cmH, 4, 0xF00B0F19);
            RenderUtils.drawOutlineRoundedRect(graphics, cmX, cmY, cmW, cmH, 4, 1, 0x08FFFFFF);

            // Row order is fixed: index 0 applies and index 1 deletes, matching the switch in the
            // click handler.
            String[] labels = {"> " + Lang.tr("Apply"), "X " + Lang.tr("Delete")};
            int[] colors = {0xFF00FF88, 0xFFFF5566};
            int[] bgColors = {0x1100FF88, 0x11FF5566};
            int[] hbgColors = {0x4400FF88, 0x44FF5566};

            int itemH = 16;
            for (int ci = 0; ci < labels.length; ci++) {
                int iy = cmY + 2 + ci * itemH;
                boolean itemHov = mouseX >= cmX + 2 && mouseX < cmX + cmW - 2 &&
                        mouseY >= iy && mouseY < iy + itemH;
                if (itemHov) {
                    RenderUtils.drawRoundedRect(graphics, cmX + 2, iy, cmW - 4, itemH, 3, hbgColors[ci]);
                } else {
                    RenderUtils.drawRoundedRect(graphics, cmX + 2, iy, cmW - 4, itemH, 3, bgColors[ci]);
                }
                graphics.method_51433(this.field_22793, labels[ci], cmX + 8, iy + 4, colors[ci], false);
            }
        }

        // Set again to the values they already hold, so the bottom button positions below read as
        // fixed offsets from the panel.
        listX = x + 12;
        listW = 152;
        rpX = x + 172;

        int backW = 80;
        int backH = 18;
        // On the library tab Back is centred under the item list and sits higher, leaving room for
        // Draw Pixel Art under it; on the other tab it is centred on the panel at the bottom.
        int backX = (rightTab == 1) ? listX + listW / 2 - backW / 2 : x + w / 2 - backW / 2;
        int backY = (rightTab == 1) ? y + h - 60 : y + h - 30;
        boolean backHov = mouseX >= backX && mouseX < backX + backW && mouseY >= backY && mouseY < backY + backH;
        RenderUtils.drawRoundedRect(graphics, backX, backY, backW, backH, 4, backHov ? 0x22888888 : 0x11888888);
        RenderUtils.drawOutlineRoundedRect(graphics, backX, backY, backW, backH, 4, 1,
                backHov ? 0xFF888888 : 0x44888888);
        graphics.method_25300(this.field_22793, Lang.tr("Back"), backX + backW / 2, backY + 5,
                backHov ? 0xFFCCCCCC : 0xFF888888);

        if (rightTab == 1) {
            // 24 pixels under Back; the click handler uses the same offset.
            int drawY = backY + 24;
            boolean drawHov = mouseX >= backX && mouseX < backX + backW && mouseY >= drawY && mouseY < drawY + backH;
            RenderUtils.drawRoundedRect(graphics, backX, drawY, backW, backH, 4, drawHov ? 0x204A90E2 : 0x00000000);
            RenderUtils.drawOutlineRoundedRect(graphics, backX, drawY, backW, backH, 4, 1,
                    drawHov ? 0xFFFFFFFF : 0xFFAAAAAA);
            graphics.method_25300(this.field_22793, Lang.tr("Draw Pixel Art"), backX + backW / 2, drawY + 5,
                    drawHov ? 0xFFFFFFFF : 0xFFAAAAAA);

            int addW = 60;
            int addH = 18;
            int addX = rpX + 10;
            int addY = backY;
            boolean addHov = mouseX >= addX && mouseX < addX + addW && mouseY >= addY && mouseY < addY + addH;
            RenderUtils.drawRoundedRect(graphics, addX, addY, addW, addH, 4,
                    addHov ? 0x204A90E2 : 0x00000000);
            RenderUtils.drawOutlineRoundedRect(graphics, addX, addY, addW, addH, 4, 1,
                    addHov ? 0xFFFFFFFF : 0xFFAAAAAA);
            graphics.method_25300(this.field_22793, Lang.tr("Add"), addX + addW / 2, addY + 5,
                    addHov ? 0xFFFFFFFF : 0xFFAAAAAA);

            int btnColorW = 100;
            int btnColorH = 18;
            // Right-aligned 10 pixels inside the panel, at the same height as Back, with Apply 24
            // pixels under it.
            int btnColorX = x + w - btnColorW - 10;
            int btnColorY = backY;
            boolean colorHov = mouseX >= btnColorX && mouseX < btnColorX + btnColorW &&
                    mouseY >= btnColorY && mouseY < btnColorY + btnColorH;
            RenderUtils.drawRoundedRect(graphics, btnColorX, btnColorY, btnColorW, btnColorH, 4,
                    colorHov ? 0x204A90E2 : 0x00000000);
            RenderUtils.drawOutlineRoundedRect(graphics, btnColorX, btnColorY, btnColorW, btnColorH, 4, 1,
                    colorHov ? 0xFFFFFFFF : 0xFFAAAAAA);
            graphics.method_25300(this.field_22793, Lang.tr("Color Changer"), btnColorX + btnColorW / 2, btnColorY + 5,
                    colorHov ? 0xFFFFFFFF : 0xFFAAAAAA);

            int applyY = btnColorY + 24;
            boolean applyHov = mouseX >= btnColorX && mouseX < btnColorX + btnColorW &&
                    mouseY >= applyY && mouseY < applyY + btnColorH;
            RenderUtils.drawRoundedRect(graphics, btnColorX, applyY, btnColorW, btnColorH, 4,
                    applyHov ? 0x66FFCC00 : 0x44FFCC00);
            RenderUtils.drawOutlineRoundedRect(graphics, btnColorX, applyY, btnColorW, btnColorH, 4, 1,
                    applyHov ? 0xFFFFFFFF : 0xFFFFAC63);
            graphics.method_25300(this.field_22793, Lang.tr("Apply"), btnColorX + btnColorW / 2, applyY + 5,
                    applyHov ? 0xFFFFFFFF : 0xFFFFAC63);
        }

        // Pops only what was pushed at the start of the call, since animating is not changed in
        // between.
        if (animating) poseStack.method_22909();
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        int w = 420;
        int h = 330;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        int searchX = x + 12;
        int searchY = y + 12;
        int searchW = 152;
        int searchH = 16;
        searchFocused = mx >= searchX && mx < searchX + searchW &&
                my >= searchY && my < searchY + searchH;

        int listX = x + 12;
        int listY = searchY + searchH + 4;
        int listW = 152;
        int listH = h - 102;
        int rowH = 24;
        // 9, the same row count the draw code uses.
        int maxDisp = (listH - 8) / rowH;

        if (mx >= listX + 4 && mx < listX + listW - 4 &&
                my >= listY + 4 && my < listY + 4 + maxDisp * rowH) {
            // Row from the offset: a click 50 pixels below the first row's top gives row 50 / 24 =
            // 2.
            int clickedRow = (int) ((my - (listY + 4)) / rowH);
            int idx = itemScrollIndex + clickedRow;
            if (idx >= 0 && idx < filteredItems.size()) {
                selectedItem = filteredItems.get(idx);
                playClickSound();
                return true;
            }
        }

        int rpX = listX + listW + 8;
        int rpY = y + 10;
        int rpW = w - listW - 22;

        int tabW = rpW / 2;
        int tabH = 18;
        // Tab clicks are handled before the tab content; switching to Choose PNG also hides the
        // context menu, while switching to My Library leaves it as it is.
        if (my >= rpY && my < rpY + tabH) {
            if (mx >= rpX && mx < rpX + tabW) {
                rightTab = 0;
                contextMenuVisible = false;
                playClickSound();
                return true;
            } else if (mx >= rpX + tabW && mx < rpX + rpW) {
                rightTab = 1;
                playClickSound();
                return true;
            }
        }

        int cpY = rpY + tabH + 2;
        // The same 226-pixel content height as the draw code, worked out from h directly.
        int cpH = h - 84 - tabH - 2;

        if (rightTab == 1) {
            // While the menu is open, this branch always returns, so no grid cell or button under
            // the menu gets the click.
            if (contextMenuVisible && contextMenuEntry != null) {
                int cmW = 110;
                int cmH = 36;
                int cmX = contextMenuX;
                int cmY = contextMenuY;
                if (cmX + cmW > this.field_22789) cmX = this.field_22789 - cmW - 2;
                if (cmY + cmH > this.field_22790) cmY = this.field_22790 - cmH - 2;

                int itemH = 16;
                for (int ci = 0; ci < 2; ci++) {
                    int iy = cmY + 2 + ci * itemH;
                    if (mx >= cmX + 2 && mx < cmX + cmW - 2 && my >= iy && my < iy + itemH) {
                        switch (ci) {
                            case 0 -> {
                                // Apply runs handleTextureFile, which also adds the file to the
                                // library again before applying it.
                                if (selectedItem != null)
                                    handleTextureFile(contextMenuEntry.file);
                                else {
                                    statusMessage = Lang.tr("Select an item first!");
                                    statusTicks = 60;
                                }
                            }
                            case 1 -> {
                                // The cached thumbnail is dropped first and a matching selection
                                // cleared, so nothing refers to the entry once the library deletes
                                // it by file name.
                                LibraryTextureCache.remove(contextMenuEntry.file);
                                if (contextMenuEntry.equals(selectedLibraryEntry)) selectedLibraryEntry = null;
                                TextureLibrary.getInstance().deleteFromLibrary(contextMenuEntry.file.getName());
                            }
                        }
                        contextMenuVisible = false;
                        contextMenuEntry = null;
                        playClickSound();
                        return true;
                    }
                }
                // a click outside the menu only closes it
                contextMenuVisible = false;
                contextMenuEntry = null;
                return true;
            }

            List<TextureLibrary.LibraryEntry> libs = TextureLibrary.getInstance().getEntries();
            int cols = 3;
            int cellW, cellH;
            cellW = cellH = (rpW - 12) / cols;
            int visibleRows = (cpH - 10) / cellH;

            // Only the full rows are hit-tested, so the partly drawn third row does not respond to
            // clicks.
            for (int row = 0; row < visibleRows; row++) {
                for (int col = 0; col < cols; col++) {
                    int lidx = (libScrollIndex + row) * cols + col;
                    if (lidx >= libs.size()) break;
                    TextureLibrary.LibraryEntry le = libs.get(lidx);
                    int cellX = rpX + 6 + col * cellW;
                    int cellY = cpY + 5 + row * cellH;
                    int pad = 3;
                    int boxX = cellX + pad;
                    int boxY = cellY + pad;
                    int boxW = cellW - 2 * pad;
                    int boxH = cellH - 2 * pad;

                    if (mx >= boxX && mx < boxX + boxW && my >= boxY && my < boxY + boxH) {
                        // A right click (button 1) opens the menu at the mouse position; any other
                        // button selects the entry.
                        if (button == 1) {
                            contextMenuEntry = le;
                            contextMenuX = (int) mx;
                            contextMenuY = (int) my;
                            contextMenuVisible = true;
                            playClickSound();
                            return true;
                        }

                        selectedLibraryEntry = le;

                        playClickSound();
                        return true;
                    }
                }
            }
        } else {
            // The buttons only exist while an item is selected, matching the draw code, which
            // shows a prompt in their place otherwise.
            if (selectedItem != null && rightTab == 0) {
                int btnChooseX = rpX + 10;
                int btnChooseY = cpY + cpH - 56;
                int btnChooseW = rpW - 20;
                int btnChooseH = 18;
                if (mx >= btnChooseX && mx < btnChooseX + btnChooseW &&
                        my >= btnChooseY && my < btnChooseY + btnChooseH) {
                    playClickSound();
                    openNativeFileChooser();
                    return true;
                }
                int btnResetY = btnChooseY + btnChooseH + 4;
                if (mx >= btnChooseX && mx < btnChooseX + btnChooseW &&
                        my >= btnResetY && my < btnResetY + btnChooseH) {
                    playClickSound();
                    handleTextureReset();
                    return true;
                }
            }
        }

        listX = x + 12;
        listW = 152;
        rpX = x + 172;
        int backW = 80;
        int backH = 18;
        // Same position rule as the draw code: it depends on the tab at the time of the click.
        int backX = (rightTab == 1) ? listX + listW / 2 - backW / 2 : x + w / 2 - backW / 2;
        int backY = (rightTab == 1) ? y + h - 60 : y + h - 30;
        if (mx >= backX && mx < backX + backW && my >= backY && my < backY + backH) {
            playClickSound();
            // Goes straight to the parent without clearing the thumbnail cache, unlike
            // method_25419.
            if (field_22787 != null) field_22787.method_1507(parent);
            return true;
        }

        if (rightTab == 1) {
            int drawY = backY + 24;
            if (mx >= backX && mx < backX + backW && my >= drawY && my < drawY + backH) {
                playClickSound();
                if (field_22787 != null) {
                    if (selectedLibraryEntry != null) {
                        // selectedItem may be null here; the editor is opened with or without a
                        // library file.
                        field_22787.method_1507(new PixelEditorScreen(this, selectedItem, selectedLibraryEntry.file));
                    } else {
                        field_22787.method_1507(new PixelEditorScreen(this, selectedItem, null));
                    }
                }
                return true;
            }

            int addW = 60;
            int addH = 18;
            int addX = rpX + 10;
            int addY = backY;
            if (mx >= addX && mx < addX + addW && my >= addY && my < addY + addH) {
                // With no item selected the chosen file is only added to the library; with one
                // selected it is also applied.
                openNativeFileChooser();
                playClickSound();
                return true;
            }

            int btnColorW = 100;
            int btnColorH = 18;
            int btnColorX = x + w - btnColorW - 10;
            int btnColorY = backY;
            if (mx >= btnColorX && mx < btnColorX + btnColorW && my >= btnColorY && my < btnColorY + btnColorH) {
                // No click sound on this path; the message shows under the grid for 120 frames.
                if (selectedLibraryEntry == null) {
                    statusMessage = Lang.tr("You must choose a texture first.");
                    statusTicks = 120;
                    return true;
                }
                playClickSound();
                if (field_22787 != null) {
                    field_22787.method_1507(new CurveAdjustScreen(this, selectedLibraryEntry.file));
                }
                return true;
            }

            int applyY = btnColorY + 24;
            if (mx >= btnColorX && mx < btnColorX + btnColorW && my >= applyY && my < applyY + btnColorH) {
                playClickSound();
                if (selectedLibraryEntry != null && selectedItem != null) {
                    handleTextureFile(selectedLibraryEntry.file);
                } else {
                    statusMessage = Lang.tr("Select an item and texture first.");
                    statusTicks = 60;
                }
                return true;
            }
        }

        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontalAmount, double verticalAmount) {
        int w = 420;
        int h = 330;
        int x = (this.field_22789 - w) / 2;
        int y = (this.field_22790 - h) / 2;

        int listX = x + 12;
        // Equals searchY + searchH + 4 from the other handlers, written directly.
        int listY = y + 32;
        int listW = 152;
        int listH = h - 102;

        if (mx >= listX && mx < listX + listW && my >= listY && my < listY + listH) {
            int maxDisp = (listH - 8) / 24;
            int maxSc = Math.max(0, filteredItems.size() - maxDisp);
            // Clamped to 0 to size - 9: with 90 matches the index stays between 0 and 81.
            itemScrollIndex = (int) Math.max(0.0, Math.min(maxSc, itemScrollIndex - Math.signum(verticalAmount)));
            return true;
        }

        int rpX = listX + listW + 8;
        int rpW = w - listW - 22;
        int rpY = y + 10;
        int tabH = 18;
        int cpY = rpY + tabH + 2;
        int cpH = h - 84 - tabH - 2;

        // Grid scrolling only works on the library tab and inside the content area.
        if (rightTab == 1 && mx >= rpX && mx < rpX + rpW && my >= cpY && my < cpY + cpH) {
            List<TextureLibrary.LibraryEntry> libs = TextureLibrary.getInstance().getEntries();
            int cols = 3;
            int cellW, cellH;
            cellW = cellH = (rpW - 12) / cols;
            int visibleRows = (cpH - 10) / cellH;
            int totalRows = (int) Math.ceil((double) libs.size() / cols);
            int maxSc = Math.max(0, totalRows - visibleRows);
            // Clamped to 0 to totalRows - 2: 10 entries make 4 rows, so the index stays between 0
            // and 2.
            libScrollIndex = (int) Math.max(0.0, Math.min(maxSc, libScrollIndex - Math.signum(verticalAmount)));
            return true;
        }

        return super.method_25401(mx, my, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_29638(List<Path> paths) {
        // Dropped files are ignored until an item is selected.
        if (selectedItem == null) return;

        // only the first dropped file is used
        for (Path path : paths) {
            File file = path.toFile();
            handleTextureFile(file);
            break;
        }
    }

    private void openNativeFileChooser() {
        // The native dialog blocks until closed, so it runs on its own thread to keep the screen
        // drawing and handling input.
        new Thread(() -> {
            try {
                // Opens a single-file dialog with a PNG filter; cancelling gives null, which is
                // skipped below.
                String file = TinyFileDialogs.tinyfd_openFileDialog(
                        "Select Texture PNG",
                        "",
                        null,
                        "PNG Files (*.png)",
                        false
                );

                if (file != null) {
                    File selected = new File(file);
                    if (field_22787 != null) {
                        // The file is handed back through execute instead of calling
                        // handleTextureFile on the dialog thread, which would change this screen's
                        // state from a second thread.
                        field_22787.execute(() -> handleTextureFile(selected));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Adds the file to the library first and then applies it to the selected item if there is one.
     * On success the status shows for 100 frames; any exception turns into a "Failed" message
     * shown for 80 frames.
     */
    private void handleTextureFile(File file) {
        // Silently ignores anything that is not an existing regular file ending in .png, in any
        // letter case.
        if (!file.isFile() || !file.getName().toLowerCase().endsWith(".png")) return;

        try {
            TextureLibrary.getInstance().addToLibrary(file);

            if (selectedItem != null) {
                CustomTextureManager.applyTextureWithReload(selectedItem, file);
                statusMessage = "Texture Applied!";
            } else {
                statusMessage = "Added to Library!";
            }

            playSuccessSound();
            statusTicks = 100;

        } catch (Exception e) {
            e.printStackTrace();
            statusMessage = "Failed: " + e.getMessage();
            statusTicks = 80;
        }
    }

    /**
     * Removes the custom texture from the selected item; no status message or sound is set here.
     */
    private void handleTextureReset() {
        if (selectedItem == null) return;
        CustomTextureManager.removeTexture(selectedItem);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // The query is capped at 24 characters, and the list is rebuilt after every character
        // added.
        if (searchFocused && searchQuery.length() < 24) {
            searchQuery += chr;
            updateFilteredItems();
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (searchFocused) {
            // 259 = backspace, 256 = escape
            if (keyCode == 259 && !searchQuery.isEmpty()) {
                searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
                updateFilteredItems();
                return true;
            }
            // Escape only clears focus here and is consumed, so it does not reach the superclass
            // while typing.
            if (keyCode == 256) {
                searchFocused = false;
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void playClickSound() {
        if (field_22787 != null)
            field_22787.method_1483().method_4873(class_1109
                    .method_47978(class_3417.field_15015, 1.0f));
    }

    private void playSuccessSound() {
        if (field_22787 != null)
            field_22787.method_1483().method_4873(class_1109
                    .method_4758(class_3417.field_14627, 1.0f));
    }

    @Override
    public void method_25419() {
        // Drops every cached thumbnail before going back, so they are loaded again the next time
        // the grid is drawn.
        LibraryTextureCache.clearAll();
        if (field_22787 != null)
            field_22787.method_1507(parent);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25422() {
        return true;
    }
}
