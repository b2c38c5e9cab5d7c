/*
 * Draws a centered panel with a searchable, scrollable font list on the left and a preview with an
 * Apply button on the right, and routes mouse, wheel and key input to them. The full list is
 * fetched from FontManager once, at construction; every search edit rebuilds filteredList from it,
 * and selectedIndex and scrollIndex always index into filteredList, not the full list. Rendering,
 * clicking and scrolling each recompute the same layout from the screen size and the constants, so
 * a geometry change must be made in all three. Applying writes the choice into ViewModelConfig,
 * which the constructor reads back to preselect the active font.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.font.FontApplier;
import com.dordatix.client.font.FontManager;
import com.dordatix.client.util.Lang;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4587;

/**
 * In-game font manager screen.
 * Lists all built-in and system fonts with a search bar for filtering.
 * The preview panel shows sample text for built-in and vanilla fonts.
 * "Apply Font" persists the selection and hands the font to the applier.
 */
@Environment(EnvType.CLIENT)
public class FontManagerScreen extends class_437 {

    /**
     * Layout constants shared by rendering, clicks and scrolling; with these values the list body
     * is 170 - 16 - 4 = 150 px tall and fits (150 - 8) / 22 = 6 rows, and the preview column is
     * 340 - 190 - 12 - 10 = 128 px wide.
     */
    private static final int PANEL_WIDTH = 340;
    private static final int PANEL_HEIGHT = 240;
    private static final int LIST_WIDTH = 190;
    private static final int PREVIEW_PADDING = 10;
    private static final int SEARCH_HEIGHT = 16;
    private static final int ROW_HEIGHT = 22;
    private static final int PADDING = 12;

    private final class_437 parent;
    /**
     * Wall-clock time of construction, used to time the 200 ms opening zoom.
     */
    private final long openTime;

    private String searchQuery = "";
    /**
     * Reassigned on every click: true only when the click lands on the search bar, so clicking
     * anywhere else stops typing into it.
     */
    private boolean searchFocused = false;

    /**
     * Index in filteredList of the first visible row; kept between 0 and size minus visible rows
     * by the wheel handler, and reset to 0 on every refilter.
     */
    private int scrollIndex = 0;
    /**
     * Position in filteredList, not fontList; -1 means nothing is selected, which hides the
     * preview, status text and Apply button.
     */
    private int selectedIndex = -1;

    /** Unfiltered list. */
    private List<FontManager.FontEntry> fontList;
    /** Filtered view based on search query. */
    private List<FontManager.FontEntry> filteredList;

    private String statusMessage = "";
    /**
     * Counted down once per rendered frame, not per game tick, so the status text lasts 80 frames.
     */
    private int statusTicks = 0;

    public FontManagerScreen(class_437 parent) {
        super(class_2561.method_43470(Lang.tr("Font Manager")));
        this.parent = parent;
        this.openTime = System.currentTimeMillis();
        // refreshList must run while selectedIndex is still -1: filteredList is null here, and
        // updateFiltered only reads it when an index is selected.
        refreshList();
        String activeName = ViewModelConfig.getInstance().selectedFontDisplayName;
        // Preselects the font saved in the config by display name; scrolling to i - 3 shows it as
        // the fourth visible row, e.g. i = 10 gives scrollIndex 7. With no match nothing is
        // selected.
        for (int i = 0; i < filteredList.size(); i++) {
            if (filteredList.get(i).displayName.equals(activeName)) {
                selectedIndex = i;
                scrollIndex = Math.max(0, i - 3);
                break;
            }
        }
    }

    private void refreshList() {
        fontList = FontManager.getInstance().getAvailableFonts();
        updateFiltered();
    }

    private void updateFiltered() {
        String q = searchQuery.toLowerCase().trim();
        // Captured before filteredList is replaced, because selectedIndex is a position in the old
        // list.
        FontManager.FontEntry selected = selectedIndex >= 0 ? filteredList.get(selectedIndex) : null;
        filteredList = fontList.stream()
                .filter(e -> q.isEmpty() || e.displayName.toLowerCase().contains(q))
                .collect(Collectors.toList());
        // The chosen font stays selected while the search keeps it, and none is once it drops out.
        selectedIndex = filteredList.indexOf(selected);
        // The view jumps back to the top even when the selected entry survives the filter, so it
        // can end up scrolled out of sight.
        scrollIndex = 0;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0020204);

        if (statusTicks > 0) statusTicks--;

        long elapsed = System.currentTimeMillis() - openTime;
        // Opening zoom: progress runs from 0 to 1 over 200 ms, and the cubic ease-out 1 - (1 -
        // p)^3 grows fast then settles, e.g. at 100 ms p = 0.5 gives scale 0.875.
        float progress = Math.min(1.0f, elapsed / 200.0f);
        boolean animating = progress < 1.0f;
        class_4587 ps = guiGraphics.method_51448();

        if (animating) {
            float scale = 1.0f - (float) Math.pow(1.0 - progress, 3.0);
            ps.method_22903();
            // Translating to the screen center, scaling, then translating back scales the panel
            // about the center rather than the top-left corner.
            ps.method_46416(this.field_22789 / 2.0f, this.field_22790 / 2.0f, 0);
            ps.method_22905(scale, scale, 1);
            ps.method_46416(-this.field_22789 / 2.0f, -this.field_22790 / 2.0f, 0);
        }

        // Centers the panel; on a 480 x 270 screen its corner is at (70, 15).
        int px = (this.field_22789 - PANEL_WIDTH) / 2;
        int py = (this.field_22790 - PANEL_HEIGHT) / 2;
        RenderUtils.drawRoundedRect(guiGraphics, px, py, PANEL_WIDTH, PANEL_HEIGHT, 8, 0xE60A0A0E);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, px, py, PANEL_WIDTH, PANEL_HEIGHT, 8, 1, 0x08FFFFFF);
        guiGraphics.method_25300(this.field_22793, Lang.tr("FONT MANAGER"), this.field_22789 / 2, py + 10, 0xFFFFFFFF);
        guiGraphics.method_25294(px + 15, py + 24, px + PANEL_WIDTH - 15, py + 25, 0x204A90E2);

        // Left: font list
        int listX = px + PADDING;
        int listY = py + 30;
        int listW = LIST_WIDTH;
        // 170 px tall, so the list ends at py + 200, above the Back button at py + 212.
        int listH = PANEL_HEIGHT - 70;

        // ── Search bar ──
        int sX = listX, sY = listY, sW = listW, sH = SEARCH_HEIGHT;
        int searchColor = 0xFF111E2E;
        int searchBorder = searchFocused ? 0x15FFFFFF : 0x5500E5FF;
        RenderUtils.drawRoundedRect(guiGraphics, sX, sY, sW, sH, 4, searchColor);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, sX, sY, sW, sH, 4, 1, searchBorder);
        if (searchQuery.isEmpty() && !searchFocused) {
            guiGraphics.method_51433(this.field_22793, Lang.tr("Search fonts..."),
                    sX + 5, sY + 4, 0x77FFFFFF, false);
        } else {
            // The cursor bar shows on alternate 500 ms intervals of the system clock, only while
            // the bar is focused.
            String display = searchQuery + (searchFocused && (System.currentTimeMillis() / 500) % 2 == 0 ? "|" : "");
            guiGraphics.method_51433(this.field_22793, display, sX + 5, sY + 4, 0xFFFFFFFF, false);
        }

        // List body (fills remaining space)
        int lbX = sX;
        int lbY = sY + sH + 4;
        int lbW = sW;
        int lbH = listH - sH - 4;
        RenderUtils.drawRoundedRect(guiGraphics, sX, lbY, lbW, lbH, 6, 0x08FFFFFF);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, sX, lbY, lbW, lbH, 6, 1, 0x0CFFFFFF);

        int visibleRows = (lbH - 8) / ROW_HEIGHT;
        for (int i = 0; i < visibleRows; i++) {
            // Rows are drawn from scrollIndex on; the loop stops early when the filtered list runs
            // out.
            int idx = scrollIndex + i;
            if (idx >= filteredList.size()) break;
            FontManager.FontEntry entry = filteredList.get(idx);
            // Rows sit 22 px apart but are drawn 20 px tall, leaving a 2 px gap; hover and
            // selection use the 20 px box.
            int rY = lbY + 4 + i * ROW_HEIGHT;
            int rX = lbX + 4;
            int rW = lbW - 8;
            int rH = ROW_HEIGHT - 2;

            boolean selected = (selectedIndex == idx);
            boolean hovered = mouseX >= rX && mouseX < rX + rW && mouseY >= rY && mouseY < rY + rH;

            if (selected) {
                RenderUtils.drawRoundedRect(guiGraphics, rX, rY, rW, rH, 3, 0x4400FFFF);
                RenderUtils.drawOutlineRoundedRect(guiGraphics, rX, rY, rW, rH, 3, 1, 0xFF00FFFF);
            } else if (hovered) {
                RenderUtils.drawRoundedRect(guiGraphics, rX, rY, rW, rH, 3, 0x44FFFFFF);
                RenderUtils.drawOutlineRoundedRect(guiGraphics, rX, rY, rW, rH, 3, 1, 0xFFFFFFFF);
            }

            int textOffset = 4;
            // Built-in fonts get a gold star, and their name moves 10 px further right to clear
            // it.
            if (entry.isBuiltin) {
                guiGraphics.method_51433(this.field_22793, "★", rX + 4, rY + 7, 0xFFFFD700, false);
                textOffset = 14;
            }

            String name = entry.displayName;
            // Names too wide for the row are cut one character at a time until the text plus '..'
            // fits, keeping at least one character.
            if (this.field_22793.method_1727(name) > rW - textOffset - 4) {
                while (name.length() > 1 && this.field_22793.method_1727(name + "..") > rW - textOffset - 4)
                    name = name.substring(0, name.length() - 1);
                name += "..";
            }
            guiGraphics.method_51433(this.field_22793, name,
                    rX + textOffset, rY + 7, selected ? 0xFF4A90E2 : 0xFFFFFFFF, false);
        }

        // The scrollbar appears only when rows overflow; e.g. 30 fonts give a thumb of max(10, 6 *
        // 138 / 30) = 27 px that travels 111 px as scrollIndex goes from 0 to 24.
        if (filteredList.size() > visibleRows) {
            int trackH = lbH - 12;
            int thumbH = Math.max(10, (visibleRows * trackH) / filteredList.size());
            int maxScroll = filteredList.size() - visibleRows;
            int thumbY = lbY + 6 + (scrollIndex * (trackH - thumbH)) / Math.max(1, maxScroll);
            guiGraphics.method_25294(sX + lbW - 4, thumbY, sX + lbW - 2, thumbY + thumbH, 0x15FFFFFF);
        }

        // Right: preview
        int pvX = listX + listW + PREVIEW_PADDING;
        int pvY = py + 30;
        int pvW = PANEL_WIDTH - listW - PADDING - PREVIEW_PADDING;
        int pvH = PANEL_HEIGHT - 70;
        RenderUtils.drawRoundedRect(guiGraphics, pvX, pvY, pvW, pvH, 6, 0x08FFFFFF);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, pvX, pvY, pvW, pvH, 6, 1, 0x0CFFFFFF);

        // Only a selection inside the current filtered list draws the preview, the status line and
        // the Apply button.
        if (selectedIndex >= 0 && selectedIndex < filteredList.size()) {
            FontManager.FontEntry sel = filteredList.get(selectedIndex);
            String name = sel.displayName;
            if (this.field_22793.method_1727(name) > pvW - 12) {
                while (name.length() > 1 && this.field_22793.method_1727(name + "..") > pvW - 12)
                    name = name.substring(0, name.length() - 1);
                name += "..";
            }
            guiGraphics.method_25300(this.field_22793, name, pvX + pvW / 2, pvY + 14, 0xFFFFFFFF);

            String src = sel.isBuiltin ? "★ Built-in" : "⊕ System";
            int srcCol = sel.isBuiltin ? 0xFFFFD700 : 0xFF88AAFF;
            guiGraphics.method_25300(this.field_22793, src, pvX + pvW / 2, pvY + 28, srcCol);

            // Built-in fonts are previewed by styling the sample text with a font identifier in
            // the dordatix namespace named by internalName; a built-in entry without internalName
            // falls through to the checks below.
            if (sel.isBuiltin && sel.internalName != null) {
                class_2960 fontLoc = class_2960.method_60655("dordatix", sel.internalName);
                class_2583 fontStyle = class_2583.field_24360.method_27704(fontLoc);
                guiGraphics.method_27534(this.field_22793,
                        class_2561.method_43470("The quick brown fox").method_27696(fontStyle), pvX + pvW / 2, pvY + 46, 0xFFCCCCCC);
                guiGraphics.method_27534(this.field_22793,
                        class_2561.method_43470("ABCDEFGHIJKLM").method_27696(fontStyle), pvX + pvW / 2, pvY + 58, 0xFFFFFFFF);
                guiGraphics.method_27534(this.field_22793,
                        class_2561.method_43470("0123456789").method_27696(fontStyle), pvX + pvW / 2, pvY + 70, 0x99999999);
            } else if (sel.isVanilla()) {
                // Vanilla entries are sampled with the screen's default text renderer and no font
                // style.
                guiGraphics.method_25300(this.field_22793, "The quick brown fox", pvX + pvW / 2, pvY + 46, 0xFFCCCCCC);
                guiGraphics.method_25300(this.field_22793, "ABCDEFGHIJKLM", pvX + pvW / 2, pvY + 58, 0xFFFFFFFF);
                guiGraphics.method_25300(this.field_22793, "0123456789", pvX + pvW / 2, pvY + 70, 0x99999999);
            } else {
                // Any other entry gets a notice instead of a sample.
                guiGraphics.method_25300(this.field_22793, Lang.tr("Preview not available for System Fonts"),
                        pvX + pvW / 2, pvY + 46, 0xFF88AAFF);
                guiGraphics.method_25300(this.field_22793, Lang.tr("until applied."),
                        pvX + pvW / 2, pvY + 58, 0xFF88AAFF);
            }

            // Status message (brief)
            if (statusTicks > 0) {
                // The message turns red only when its text contains Failed; applySelectedFont, the
                // only writer of statusMessage, writes Applying messages.
                boolean ok = !statusMessage.contains("Failed");
                guiGraphics.method_25300(this.field_22793, statusMessage, pvX + pvW / 2, pvY + pvH - 14,
                        ok ? 0xFF00FF88 : 0xFFFF5B52);
            }

            // Apply button
            int btnW = pvW - 20, btnH = 20, btnX = pvX + 10, btnY = pvY + pvH - 32;
            // These bounds must match the Apply hit test in the click handler, which rebuilds them
            // from the same values.
            boolean hover = mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH;
            RenderUtils.drawRoundedRect(guiGraphics, btnX, btnY, btnW, btnH, 4, hover ? 0x204A90E2 : 0x00000000);
            RenderUtils.drawOutlineRoundedRect(guiGraphics, btnX, btnY, btnW, btnH, 4, 1, hover ? 0xFFFFFFFF : 0xFFAAAAAA);
            guiGraphics.method_25300(this.field_22793, Lang.tr("Apply Font"), btnX + btnW / 2, btnY + 6, hover ? 0xFFFFFFFF : 0xFFAAAAAA);
        } else {
            guiGraphics.method_25300(this.field_22793, Lang.tr("Select a font"),
                    pvX + pvW / 2, pvY + pvH / 2 - 4, 0x77FFFFFF);
        }

        // Back button
        int backW = 100, backH = 20, backX = px + PANEL_WIDTH / 2 - backW / 2, backY = py + PANEL_HEIGHT - 28;
        // Back button: 100 px wide, starting 120 px into the panel, with its bottom edge 8 px
        // above the panel's.
        boolean backHover = mouseX >= backX && mouseX < backX + backW && mouseY >= backY && mouseY < backY + backH;
        RenderUtils.drawRoundedRect(guiGraphics, backX, backY, backW, backH, 4, backHover ? 0x204A90E2 : 0x00000000);
        RenderUtils.drawOutlineRoundedRect(guiGraphics, backX, backY, backW, backH, 4, 1, backHover ? 0xFFFFFFFF : 0xFFAAAAAA);
        guiGraphics.method_25300(this.field_22793, Lang.tr("Back"), backX + backW / 2, backY + 6, backHover ? 0xFFFFFFFF : 0xFFAAAAAA);

        // Pops the pose pushed for the zoom; push and pop test the same animating flag, so they
        // stay paired.
        if (animating) ps.method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Hits are tested in order search bar, list rows, Apply, Back, and the first hit among the
        // last three consumes the click; the search bar test only sets focus and never returns.
        int px = (this.field_22789 - PANEL_WIDTH) / 2;
        int py = (this.field_22790 - PANEL_HEIGHT) / 2;
        int listX = px + PADDING, listY = py + 30, listW = LIST_WIDTH, listH = PANEL_HEIGHT - 70;

        // ── Search bar click ──
        int searchBottom = listY + SEARCH_HEIGHT;
        searchFocused = (mouseX >= listX && mouseX < listX + listW && mouseY >= listY && mouseY < searchBottom);

        // ── List body click ──
        int lbY = listY + SEARCH_HEIGHT + 4;
        int lbH = listH - SEARCH_HEIGHT - 4;
        int visibleRows = (lbH - 8) / ROW_HEIGHT;
        int rX = listX + 4, rW = listW - 8;
        if (mouseX >= rX && mouseX < rX + rW && mouseY >= lbY + 4 && mouseY < lbY + 4 + visibleRows * ROW_HEIGHT) {
            // Row from the offset below the first row's top, e.g. 50 px below lbY + 4 gives row 50
            // / 22 = 2; here a row's 2 px gap counts as part of it.
            int clickedRow = (int) ((mouseY - (lbY + 4)) / ROW_HEIGHT);
            int idx = scrollIndex + clickedRow;
            // Rows past the end of a short list are ignored, and the click falls through to the
            // button checks.
            if (idx >= 0 && idx < filteredList.size()) {
                selectedIndex = idx;
                playClickSound();
                return true;
            }
        }

        // Apply button click
        int pvX = listX + listW + PREVIEW_PADDING;
        int pvY = py + 30;
        int pvW = PANEL_WIDTH - listW - PADDING - PREVIEW_PADDING;
        int pvH = PANEL_HEIGHT - 70;
        // Apply can be clicked only while its button is drawn, that is, with a valid selection.
        if (selectedIndex >= 0 && selectedIndex < filteredList.size()) {
            int btnW = pvW - 20, btnX = pvX + 10, btnY = pvY + pvH - 32, btnH = 20;
            if (mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
                applySelectedFont();
                return true;
            }
        }

        // Back button
        int backW = 100, backH = 20, backX = px + PANEL_WIDTH / 2 - backW / 2, backY = py + PANEL_HEIGHT - 28;
        if (mouseX >= backX && mouseX < backX + backW && mouseY >= backY && mouseY < backY + backH) {
            playClickSound();
            if (field_22787 != null) field_22787.method_1507(parent);
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Applies the selected font.
     * Persists it to the config and hands it to {@link FontApplier}.
     */
    private void applySelectedFont() {
        // Does nothing when the selection is out of range.
        if (selectedIndex < 0 || selectedIndex >= filteredList.size()) return;
        FontManager.FontEntry entry = filteredList.get(selectedIndex);
        playClickSound();

        // ── Persist to config ──
        ViewModelConfig cfg = ViewModelConfig.getInstance();
        cfg.selectedFontDisplayName = entry.displayName;
        // Vanilla fonts and entries with no file store an empty path; other entries store the
        // file's absolute path.
        cfg.selectedFontPath = entry.isVanilla() ? "" :
                (entry.ttfFile != null ? entry.ttfFile.getAbsolutePath() : "");
        // The config is saved before the font is handed to FontApplier, so the choice is stored
        // whatever the applier then does.
        cfg.save();

        // ── Apply the font ──
        FontApplier.applyFont(
                entry.ttfFile, entry.displayName, entry.internalName);

        statusMessage = "Applying: " + entry.displayName + "...";
        // Shown for 80 rendered frames at the foot of the preview panel, and only while a font
        // stays selected.
        statusTicks = 80;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY,
                                double horizontalAmount, double scrollY) {
        int px = (this.field_22789 - PANEL_WIDTH) / 2;
        int py = (this.field_22790 - PANEL_HEIGHT) / 2;
        int lx = px + PADDING, ly = py + 30, lw = LIST_WIDTH, lh = PANEL_HEIGHT - 70;
        // List body starts after search bar
        int lbY = ly + SEARCH_HEIGHT + 4;
        int lbH = lh - SEARCH_HEIGHT - 4;
        int visibleRows = (lbH - 8) / ROW_HEIGHT;
        // The wheel area covers the full list width and body height, slightly larger than the
        // clickable rows.
        if (mouseX >= lx && mouseX < lx + lw && mouseY >= lbY && mouseY < lbY + lbH) {
            int maxScroll = Math.max(0, filteredList.size() - visibleRows);
            // Moves one row per event whatever the wheel delta, up for positive scrollY, clamped
            // to 0..maxScroll; e.g. 10 fonts in 6 rows allow scrollIndex 0 to 4.
            scrollIndex = (int) Math.max(0, Math.min(maxScroll, scrollIndex - Math.signum(scrollY)));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, scrollY);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Typed characters extend the query up to 30 characters and refilter at once, which also
        // resets the scroll position to the top.
        if (searchFocused && searchQuery.length() < 30) {
            searchQuery += chr;
            updateFiltered();
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Deletes one character only while the search bar is focused and not empty; every other
        // key goes to the superclass.
        if (searchFocused && keyCode == 259 && !searchQuery.isEmpty()) { // BACKSPACE
            searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
            updateFiltered();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void playClickSound() {
        // Plays the click sound only when the screen has a client reference; otherwise does
        // nothing.
        if (field_22787 != null)
            field_22787.method_1483().method_4873(
                    class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    @Override
    public boolean method_25422() { return true; }

    @Override
    public void method_25419() {
        // Switches to the parent screen, the same change the Back button makes.
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * Empty, so this override draws nothing; the translucent full-screen fill in the render method
     * is the only backdrop this class draws.
     */
    @Override
    public void method_25420(class_332 g, int mx, int my, float d) {}
}
