/*
 * Draws a movable settings panel with four tabs of feature rows, a slide-out scoreboard sub-panel,
 * a keybind box and a version label, and turns clicks, drags, wheel steps and key presses into
 * changes on the shared ViewModelConfig instance. Drawing and input are linked only by geometry:
 * method_25402 recomputes the tab widths, row positions, scoreboard toggle and keybind box that
 * method_25394 drew, so a layout change must be made in both. Animation state lives on the
 * instance and is eased toward targets on each draw call using wall-clock time. Toggle rows save
 * the config at once, while panel position and scoreboard opacity are saved on mouse release.
 */
package com.dordatix.client.gui;

import com.dordatix.client.ViewModelModClient;
import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.util.Lang;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ViewModelScreen extends class_437 {

    /**
     * True after the keybind box is clicked; the next key press is stored as the binding, and the
     * next mouse click only cancels.
     */
    private boolean isListeningForKey = false;
    /**
     * scrollOffset is the drawn offset and eases toward targetScrollOffset, which the wheel sets;
     * click hit-testing uses scrollOffset so clicks match the rows as drawn.
     */
    private float scrollOffset = 0;
    private float targetScrollOffset = 0.0F;

    /**
     * With a 360 px panel, the list area is PANEL_H - 80 = 280 px, which fits exactly ten rows of
     * BTN_H + BTN_GAP = 28 px before scrolling is needed.
     */
    private static final int PANEL_W = 420;
    private static final int PANEL_H = 360;
    private static final int BTN_W = 380;
    private static final int BTN_H = 24;
    private static final int BTN_GAP = 4;

    // --- ANIMATION FIELDS ---
    private long lastTime = 0;
    /**
     * Runs from 0 toward 1 after init and drives the panel's scale-in; it is reset by
     * method_25426, so each reopen replays the animation.
     */
    private float openAnimProgress = 0.0F;
    /**
     * Toggled by the row with id 12 and forced closed on a tab switch; scoreboardSlide follows it
     * over several draws.
     */
    private boolean scoreboardOpen = false;
    private float scoreboardSlide = 0.0F;
    /**
     * Set when the opacity bar is pressed; while true, each draw maps mouseX to scoreboardOpacity,
     * and release saves and clears it.
     */
    private boolean draggingOpacity = false;
    /**
     * Set by pressing the header strip outside the tabs; the offsets keep the grab point fixed
     * under the cursor while dragging.
     */
    private boolean isDraggingMenu = false;
    private int dragOffsetX = 0, dragOffsetY = 0;

    private int currentTab = 0; // 0: Visual, 1: HUD, 2: Killeffects, 3: General
    /**
     * Per-tab hover fade values in 0..1, indexed like the tab name array.
     */
    private float[] tabHover = new float[4];
    /**
     * Holds a fractional tab index that eases toward currentTab; a value of 1.5 draws the
     * underline halfway between the HUD and Killeffects tabs.
     */
    private float tabIndicatorSlide = 0.0F;

    // Hover animation progress, indexed by button id
    private float[] hoverProgress = new float[50];

    /**
     * The title text passed here is not drawn by this class; the header shows a separate Lang.tr
     * string.
     */
    public ViewModelScreen() {
        super(class_2561.method_43470("Useful Optimized Features"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        openAnimProgress = 0.0F; // Start animation
        // Setting lastTime here makes the first draw measure dt from init instead of falling back
        // to the 0.016 s default.
        lastTime = System.currentTimeMillis();
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (config.guiX == -1 || config.guiY == -1) {
            config.guiX = (this.field_22789 - PANEL_W) / 2;
            config.guiY = (this.field_22790 - PANEL_H) / 2;
        }
    }

    /**
     * Pulls the panel back inside the screen; the right and bottom checks run last, so on a screen
     * narrower than 420 px guiX ends up negative and the right edge stays visible.
     */
    private void clampGuiPosition() {
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (config.guiX < 0) config.guiX = 0;
        if (config.guiY < 0) config.guiY = 0;
        if (config.guiX + PANEL_W > this.field_22789) config.guiX = this.field_22789 - PANEL_W;
        if (config.guiY + PANEL_H > this.field_22790) config.guiY = this.field_22790 - PANEL_H;
    }

    /**
     * Moves hoverProgress[index] a fraction 15*dt of the way toward 1 or 0, so at 60 fps (dt about
     * 0.0167) each step covers about 25% of the remaining gap; the clamp keeps large dt values
     * from overshooting past 0..1.
     */
    private void updateHover(int index, boolean hovered, float dt) {
        float target = hovered ? 1.0F : 0.0F;
        hoverProgress[index] += (target - hoverProgress[index]) * 15.0F * dt;
        hoverProgress[index] = Math.max(0.0F, Math.min(1.0F, hoverProgress[index]));
    }

    private void updateTabHover(int index, boolean hovered, float dt) {
        float target = hovered ? 1.0F : 0.0F;
        tabHover[index] += (target - tabHover[index]) * 15.0F * dt;
        tabHover[index] = Math.max(0.0F, Math.min(1.0F, tabHover[index]));
    }

    /**
     * One list row: id selects the hover slot and the click action, state and stateColor are the
     * right-hand label for toggles, and hasAction rows show an arrow instead.
     */
    private static class ButtonInfo {
        int id; String name; String state; int stateColor; boolean hasAction;
        public ButtonInfo(int id, String name, String state, int stateColor, boolean hasAction) {
            this.id = id; this.name = name; this.state = state; this.stateColor = stateColor; this.hasAction = hasAction;
        }
    }

    /**
     * Builds the row list fresh on every call, so toggle labels always reflect the current config;
     * row ids must stay below 50 because they index hoverProgress, and each id needs a matching
     * case in method_25402.
     */
    private List<ButtonInfo> getButtonsForTab(int tab) {
        List<ButtonInfo> list = new ArrayList<>();
        ViewModelConfig config = ViewModelConfig.getInstance();
        if (tab == 0) { // VISUAL
            list.add(new ButtonInfo(0, Lang.tr("ViewModel Settings"), "", 0, true));
            list.add(new ButtonInfo(1, Lang.tr("Item Texture Customizer"), "", 0, true));
            list.add(new ButtonInfo(20, Lang.tr("Click Sound Settings"), "", 0, true));
            list.add(new ButtonInfo(22, Lang.tr("Custom Fog"), "", 0, true));
            list.add(new ButtonInfo(2, Lang.tr("Name Spoofer"), "", 0, true));
            list.add(new ButtonInfo(3, Lang.tr("Visual Ratio"), "", 0, true));
            list.add(new ButtonInfo(4, Lang.tr("Font Manager"), "", 0, true));
            list.add(new ButtonInfo(7, Lang.tr("Visual Glint"), "", 0, true));
            list.add(new ButtonInfo(8, Lang.tr("Hitbox Settings"), "", 0, true));
            list.add(new ButtonInfo(11, Lang.tr("Particle Settings"), "", 0, true));
            list.add(new ButtonInfo(13, Lang.tr("Disable Firework Particles"), config.disableFireworkParticles ? "ON" : "OFF", config.disableFireworkParticles ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(14, Lang.tr("Fullbright"), config.fullbright ? "ON" : "OFF", config.fullbright ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(15, Lang.tr("Disable Fire Overlay"), config.disableFireOverlay ? "ON" : "OFF", config.disableFireOverlay ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(23, Lang.tr("UI Scaling"), "", 0, true));
        } else if (tab == 1) { // HUD
            list.add(new ButtonInfo(5, Lang.tr("Keystrokes Settings"), "", 0, true));
            list.add(new ButtonInfo(6, Lang.tr("Show CPS"), "", 0, true));
            list.add(new ButtonInfo(10, Lang.tr("Show FPS"), "", 0, true));
            list.add(new ButtonInfo(27, Lang.tr("Show MS"), "", 0, true));
            list.add(new ButtonInfo(12, Lang.tr("Scoreboard Settings"), "", 0, true)); 
            list.add(new ButtonInfo(24, Lang.tr("Boss Bar"), config.renderBossBar ? "ON" : "OFF", config.renderBossBar ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(26, Lang.tr("Title Tweaker"), "", 0, true));
            list.add(new ButtonInfo(32, Lang.tr("Use Scaling"), config.useCustomScaling ? "ON" : "OFF", config.useCustomScaling ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(25, Lang.tr("Potion Overlay"), config.renderStatusEffects ? "ON" : "OFF", config.renderStatusEffects ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(9, Lang.tr("HUD Editor"), "", 0, true));
        } else if (tab == 2) { // KILLEFFECTS
            list.add(new ButtonInfo(18, Lang.tr("Totem Kill Effect"), config.killEffectEnabled ? "ON" : "OFF", config.killEffectEnabled ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(21, Lang.tr("Anvil Kill Effect"), config.anvilKillEffectEnabled ? "ON" : "OFF", config.anvilKillEffectEnabled ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(28, Lang.tr("TNT Kill Effect"), config.tntKillEffectEnabled ? "ON" : "OFF", config.tntKillEffectEnabled ? 0x5599FF : 0x77FFFFFF, false));
        } else if (tab == 3) { // GENERAL
            list.add(new ButtonInfo(17, Lang.tr("F5 Name Hider"), config.showOwnNameInF5 ? "ON" : "OFF", config.showOwnNameInF5 ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(33, Lang.tr("Nametag Background"), config.nametagBackground ? "ON" : "OFF", config.nametagBackground ? 0x5599FF : 0x77FFFFFF, false));
            list.add(new ButtonInfo(34, Lang.tr("Static Hand"), config.staticHand ? "ON" : "OFF", config.staticHand ? 0x5599FF : 0x77FFFFFF, false));
            // The language row shows TR or EN in plain white instead of the ON/OFF colours, and it
            // is toggled like the other rows.
            list.add(new ButtonInfo(16, Lang.tr("Language"), config.isTurkish ? "TR" : "EN", 0xFFFFFFFF, false));
        }
        return list;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        long now = System.currentTimeMillis();
        // dt is the real time in seconds since the previous draw call; every eased value below
        // scales its step by it, so animation speed does not depend on frame rate.
        float dt = (lastTime == 0) ? 0.016F : (now - lastTime) / 1000.0F;
        lastTime = now;

        // --- OPENING ANIMATION LOGIC ---
        float targetOpen = 1.0F;
        // Eases toward fully open; with dt = 0.016 the first step moves from 0 to 0.24.
        openAnimProgress += (targetOpen - openAnimProgress) * 15.0F * dt;
        openAnimProgress = Math.max(0.0F, Math.min(1.0F, openAnimProgress));
        float easeOpen = RenderUtils.easeOutExpo(openAnimProgress);

        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0020204); // Deep smoke background

        ViewModelConfig config = ViewModelConfig.getInstance();
        int w = PANEL_W, h = PANEL_H;
        clampGuiPosition();
        int x = config.guiX, y = config.guiY;

        // --- START ANIMATION MATRIX FOR MAIN PANEL ---
        guiGraphics.method_51448().method_22903();
        guiGraphics.method_51448().method_22904(this.field_22789 / 2.0, this.field_22790 / 2.0, 0.0);
        // The scale goes from 0.85 when closed to 1.0 when fully open, and it is placed between
        // offsets of plus and minus half the screen size so the panel grows from the screen
        // centre.
        guiGraphics.method_51448().method_22905(0.85F + (0.15F * easeOpen), 0.85F + (0.15F * easeOpen), 1.0F);
        guiGraphics.method_51448().method_22904(-this.field_22789 / 2.0, -this.field_22790 / 2.0, 0.0);

        // --- SCOREBOARD PANEL (Slide-out from the right side of the menu) ---
        float targetSlide = scoreboardOpen ? 1.0F : 0.0F;
        scoreboardSlide += (targetSlide - scoreboardSlide) * 12.0F * dt;
        scoreboardSlide = Math.max(0.0F, Math.min(1.0F, scoreboardSlide));

        // The scoreboard panel is drawn before the main panel, so while it is mostly retracted,
        // the main panel covers it and it appears to slide out from behind.
        if (scoreboardSlide > 0.001F) {
            float slideEase = RenderUtils.easeOutExpo(scoreboardSlide);
            int sbPanelW = 200, sbPanelH = 140;
            // At slideEase 0 the panel's right edge lines up with the main panel's right edge; at
            // 1 it sits at x + w + 15, leaving a 15 px gap, and this is the position the click
            // handler tests against.
            int sbX = x + w - sbPanelW + (int)(slideEase * (sbPanelW + 15)); // Slide out widget
            int sbY = y + 40; 

            RenderUtils.drawRoundedRect(guiGraphics, sbX, sbY, sbPanelW, sbPanelH, 8, 0xDD08080C); // Background
            RenderUtils.drawOutlineRoundedRect(guiGraphics, sbX, sbY, sbPanelW, sbPanelH, 8, 1, 0x1AFFFFFF);

            guiGraphics.method_51433(this.field_22793, Lang.tr("Scoreboard Settings"), sbX + 15, sbY + 15, 0xFFFFFFFF, true);

            int togX = sbX + 15; int togY = sbY + 45; int togW = sbPanelW - 30; int togH = 24;
            boolean sbHov = mouseX >= togX && mouseX < togX + togW && mouseY >= togY && mouseY < togY + togH;
            
            int togBg = RenderUtils.blendColors(0x10FFFFFF, 0x25FFFFFF, sbHov ? 1.0F : 0.0F);
            RenderUtils.drawRoundedRect(guiGraphics, togX, togY, togW, togH, 4, togBg);
            if (config.showScoreboard) RenderUtils.drawOutlineRoundedRect(guiGraphics, togX, togY, togW, togH, 4, 1, 0x664A90E2);
            
            guiGraphics.method_51433(this.field_22793, Lang.tr("Scoreboard"), togX + 8, togY + (togH - 8) / 2, 0xFFFFFFFF, false);
            String st = config.showScoreboard ? "ON" : "OFF";
            int stColor = config.showScoreboard ? 0x5599FF : 0x77FFFFFF;
            guiGraphics.method_51433(this.field_22793, st, togX + togW - 8 - this.field_22793.method_1727(st), togY + (togH - 8) / 2, stColor, false);

            int opY = togY + 40;
            if (draggingOpacity) {
                // The knob follows the cursor across the 170 px track; 85 px past togX gives 0.5
                // and shows 50%, and positions outside the track clamp to 0 or 100%.
                float perc = (float)(mouseX - togX) / togW;
                perc = Math.max(0.0F, Math.min(1.0F, perc));
                config.scoreboardOpacity = perc; 
            }
            guiGraphics.method_51433(this.field_22793, Lang.tr("Opacity: ") + (int)(config.scoreboardOpacity * 100.0F) + "%", togX, opY, 0xFFFFFFFF, true);
            RenderUtils.drawRoundedRect(guiGraphics, togX, opY + 14, togW, 6, 3, 0x55000000);
            int knobX = togX + (int)(config.scoreboardOpacity * togW);
            RenderUtils.drawOutlineRoundedRect(guiGraphics, knobX - 3, opY + 12, 6, 10, 2, 1, 0xFFFFFFFF);
        }

        // --- MAIN PANEL BACKGROUND ---
        RenderUtils.drawRoundedRect(guiGraphics, x, y, w, h, 8, 0xE60A0A0E); 
        RenderUtils.drawOutlineRoundedRect(guiGraphics, x, y, w, h, 8, 1, 0x15FFFFFF);

        guiGraphics.method_51433(this.field_22793, Lang.tr("USEFUL OPTIMIZED MODS"), x + 20, y + 18, 0xFFFFFFFF, true);

        // DRAW TABS 
        String[] tabs = new String[]{"Visual", "HUD", "Killeffects", "General"};
        int tabTotalW = 0;
        int[] tabWidths = new int[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            // Each tab is as wide as its translated label plus 16 px padding, and the tabs are
            // right-aligned 20 px inside the panel, so translations change tab positions.
            tabWidths[i] = this.field_22793.method_1727(Lang.tr(tabs[i])) + 16;
            tabTotalW += tabWidths[i];
        }
        int tabStartX = x + w - 20 - tabTotalW;
        int tabY = y + 14;

        // This ease is not clamped, so a long frame can overshoot; the range check below falls
        // back to the first tab's position and width when the floor or ceiling leaves 0..3.
        tabIndicatorSlide += (currentTab - tabIndicatorSlide) * 15.0F * dt;

        int currentTx = tabStartX;
        for (int i = 0; i < tabs.length; i++) {
            int tw = tabWidths[i];
            boolean thov = mouseX >= currentTx && mouseX < currentTx + tw && mouseY >= tabY && mouseY < tabY + 16;
            updateTabHover(i, thov, dt);
            // Inactive tab text alpha fades from 100 to 255 with hover, and the active tab is
            // always fully opaque.
            int alpha = (int) (100 + tabHover[i] * 155);
            if (currentTab == i) alpha = 255;
            guiGraphics.method_25300(this.field_22793, Lang.tr(tabs[i]), currentTx + tw / 2, tabY + 4, (alpha << 24) | 0xFFFFFF);
            currentTx += tw;
        }

        float animX = tabStartX;
        float animW = tabWidths[0];
        for (int i = 0; i < tabs.length; i++) {
            // This loop and the initial animW are only a fallback; when the indicator index is in
            // range, both values are replaced by the interpolation below.
            if (i < Math.floor(tabIndicatorSlide)) {
                animX += tabWidths[i];
            }
        }
        int floorTab = (int) Math.floor(tabIndicatorSlide);
        int ceilTab = (int) Math.ceil(tabIndicatorSlide);
        float frac = tabIndicatorSlide - floorTab;

        // The underline's x and width are both interpolated between the floor and ceiling tabs, so
        // it stretches when moving between tabs of different widths.
        if (floorTab >= 0 && floorTab < tabs.length && ceilTab >= 0 && ceilTab < tabs.length) {
            float tw1 = tabWidths[floorTab];
            float tw2 = tabWidths[ceilTab];
            animW = tw1 + (tw2 - tw1) * frac;
            float tx1 = tabStartX;
            for (int i = 0; i < floorTab; i++) tx1 += tabWidths[i];
            float tx2 = tabStartX;
            for (int i = 0; i < ceilTab; i++) tx2 += tabWidths[i];
            animX = tx1 + (tx2 - tx1) * frac;
        }
        // The 8 px inset on both ends matches the tab padding, so the underline spans about the
        // label text.
        guiGraphics.method_25294((int)animX + 8, tabY + 16, (int)(animX + animW) - 8, tabY + 17, 0xFF4A90E2);

        guiGraphics.method_25294(x + 20, y + 36, x + w - 20, y + 37, 0x10FFFFFF); 
        guiGraphics.method_25294(x + 20, y + h - 35, x + w - 20, y + h - 34, 0x10FFFFFF); 

        int kbW = 60, kbH = 14, kbX = x + w - 20 - kbW, kbY = y + h - 25;
        boolean kbHov = mouseX >= kbX && mouseX < kbX + kbW && mouseY >= kbY && mouseY < kbY + kbH;
        updateHover(49, kbHov, dt); // slot 49: no button id uses it

        // While listening, the box shows an ellipsis; otherwise it shows the name of the stored
        // key code, cut to eight characters so it fits the 60 px box.
        String kbText = isListeningForKey ? "..." : class_3675.method_15985(config.openGuiKey, 0).method_27445().getString();
        if (kbText.length() > 8) kbText = kbText.substring(0, 8);

        guiGraphics.method_51433(this.field_22793, Lang.tr("Keybind"), kbX - 45, kbY + 3, 0x77FFFFFF, false);
        int kbBg = RenderUtils.blendColors(0x10FFFFFF, 0x25FFFFFF, hoverProgress[49]);
        if (isListeningForKey) kbBg = 0xFF4A90E2;
        RenderUtils.drawRoundedRect(guiGraphics, kbX, kbY, kbW, kbH, 3, kbBg);
        guiGraphics.method_25300(this.field_22793, kbText.toUpperCase(), kbX + kbW / 2, kbY + (kbH - 8) / 2, 0xFFFFFFFF);

        // If no mod with the id dordatix is loaded, the label reads vUnknown.
        String modVer = FabricLoader.getInstance().getModContainer("dordatix").map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse("Unknown");
        guiGraphics.method_51433(this.field_22793, "v" + modVer, x + 20, kbY + 3, 0x55FFFFFF, false);

        List<ButtonInfo> buttons = getButtonsForTab(currentTab);

        // --- SMOOTH SCROLL LOGIC (scrollOffset used for visual translation) ---
        float calculatedMaxScroll = (buttons.size() * (BTN_H + BTN_GAP)) - (h - 80);
        // Rows total buttons.size() * 28 px against a 280 px view; the Visual tab's 14 rows give
        // 392 - 280 = 112 px of scroll, and tabs with ten rows or fewer get 0.
        if (calculatedMaxScroll < 0) calculatedMaxScroll = 0;
        // The target is re-clamped here because the list can shrink after a tab switch or a config
        // change.
        targetScrollOffset = Math.max(0, Math.min(calculatedMaxScroll, targetScrollOffset));
        scrollOffset += (targetScrollOffset - scrollOffset) * 15.0F * dt;

        // Rows are drawn between this call and method_44380 with the list rectangle from y+38 to
        // y+h-36; the hover check below uses the same bounds, so rows scrolled out of that band do
        // not react.
        guiGraphics.method_44379(x, y + 38, x + w, y + h - 36);

        int btnX = x + 20;
        int firstY = y + 42 - (int) scrollOffset;

        // --- DRAW BUTTONS ---
        for (int i = 0; i < buttons.size(); i++) {
            ButtonInfo bi = buttons.get(i);
            int btnY = firstY + i * (BTN_H + BTN_GAP);

            boolean hov = mouseX >= btnX && mouseX < btnX + BTN_W && mouseY >= btnY && mouseY < btnY + BTN_H;
            // Rows can be placed outside the visible band when scrolled, so a cursor above or
            // below the band never highlights them.
            if (mouseY < y + 38 || mouseY > y + h - 36) hov = false;
            updateHover(bi.id, hov, dt);

            int bg = RenderUtils.blendColors(0x00000000, 0x0CFFFFFF, hoverProgress[bi.id]);
            RenderUtils.drawRoundedRect(guiGraphics, btnX, btnY, BTN_W, BTN_H, 4, bg);

            // The 2 px accent bar on the left fades in with hover, and the label slides right by
            // up to 4 px.
            int accentAlpha = (int) (hoverProgress[bi.id] * 255);
            guiGraphics.method_25294(btnX, btnY + 6, btnX + 2, btnY + BTN_H - 6, (accentAlpha << 24) | 0x4A90E2);

            int shift = (int) (hoverProgress[bi.id] * 4);
            int textColor = RenderUtils.blendColors(0x99999999, 0xFFFFFFFF, hoverProgress[bi.id]);
            guiGraphics.method_51433(this.field_22793, bi.name, btnX + 12 + shift, btnY + 8, textColor, true);

            if (bi.hasAction) {
                String arrow = ">>>";
                guiGraphics.method_51433(this.field_22793, arrow, btnX + BTN_W - 8 - this.field_22793.method_1727(arrow), btnY + 8, 0x77FFFFFF, false);
            } else if (!bi.state.isEmpty()) {
                // Rows with an empty state and no action show nothing on the right.
                guiGraphics.method_51433(this.field_22793, Lang.tr(bi.state), btnX + BTN_W - 8 - this.field_22793.method_1727(Lang.tr(bi.state)), btnY + 8, bi.stateColor, false);
            }
        }
        guiGraphics.method_44380();

        // --- CUSTOM SCROLLBAR ---
        if (calculatedMaxScroll > 0) {
            // For the Visual tab, visibleRatio = 280 / 392 ≈ 0.714, so the thumb is 200 px tall
            // and travels over the remaining 80 px as scrollOffset goes from 0 to 112; the minimum
            // thumb height is 20 px.
            float visibleRatio = (float) (h - 80) / (buttons.size() * (BTN_H + BTN_GAP));
            int sbArea = h - 80;
            int sbHeight = (int) (sbArea * visibleRatio);
            if (sbHeight < 20) sbHeight = 20;
            int sbY = y + 40 + (int) ((scrollOffset / calculatedMaxScroll) * (sbArea - sbHeight));
            
            boolean sbHov = mouseX >= x + w - 8 && mouseX <= x + w - 2 && mouseY >= y + 38 && mouseY <= y + h - 36;
            // Hover slot 19 is used for the scrollbar and is not used by any row id.
            updateHover(19, sbHov, dt);
            int sbColor = RenderUtils.blendColors(0x33FFFFFF, 0x66FFFFFF, hoverProgress[19]);
            RenderUtils.drawRoundedRect(guiGraphics, x + w - 8, sbY, 4, sbHeight, 2, sbColor);
        }

        // --- END ANIMATION MATRIX FOR MAIN PANEL ---
        guiGraphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any click while waiting for a key cancels listening and is consumed, so it does not also
        // trigger what lies under the cursor.
        if (isListeningForKey) { isListeningForKey = false; return true; }
        ViewModelConfig config = ViewModelConfig.getInstance();
        int w = PANEL_W, h = PANEL_H, x = config.guiX, y = config.guiY;

        // Presses in the 38 px header strip are always consumed: they either select a tab or start
        // dragging the panel.
        if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + 38) {
            String[] tabs = new String[]{"Visual", "HUD", "Killeffects", "General"};
            int tabTotalW = 0;
            int[] tabWidths = new int[tabs.length];
            for (int i = 0; i < tabs.length; i++) {
                // This repeats the tab layout from method_25394 and must stay identical to it, or
                // clicks will land on the wrong tab.
                tabWidths[i] = this.field_22793.method_1727(Lang.tr(tabs[i])) + 16;
                tabTotalW += tabWidths[i];
            }
            int tabStartX = x + w - 20 - tabTotalW;
            int tabY = y + 14;
            boolean clickedTab = false;
            int currentTx = tabStartX;
            for (int i = 0; i < tabs.length; i++) {
                int tw = tabWidths[i];
                if (mouseX >= currentTx && mouseX < currentTx + tw && mouseY >= tabY && mouseY < tabY + 16) {
                    // Switching tabs resets both scroll values so the new list starts at the top
                    // with no easing, and it closes the scoreboard panel; clicking the active tab
                    // changes nothing.
                    if (currentTab != i) { 
                        currentTab = i; 
                        scrollOffset = 0;
                        targetScrollOffset = 0; 
                        scoreboardOpen = false; 
                    }
                    clickedTab = true; break;
                }
                currentTx += tw;
            }
            if (!clickedTab) {
                isDraggingMenu = true;
                dragOffsetX = (int)(mouseX - config.guiX); dragOffsetY = (int)(mouseY - config.guiY);
                return true;
            }
            return true;
        }

        // --- SCOREBOARD SLIDE PANEL CLICKS ---
        if (scoreboardSlide > 0.9F) {
            int sbPanelW = 200;
            // The hit test uses the fully slid-out position, and the outer check allows clicks
            // only once scoreboardSlide passes 0.9, when the drawn panel is close to that
            // position.
            int sbX = x + w + 15; // Slide panel target pos
            int sbY = y + 40;
            int togX = sbX + 15; int togY = sbY + 45; int togW = sbPanelW - 30; int togH = 24;
            if (mouseX >= togX && mouseX < togX + togW && mouseY >= togY && mouseY < togY + togH) {
                config.showScoreboard = !config.showScoreboard;
                config.save(); return true;
            }
            int opY = togY + 40;
            // The grab area is 20 px tall from the label line and covers the track drawn 14 px
            // below it, and pressing it starts a drag that is handled in method_25394.
            if (mouseX >= togX && mouseX < togX + togW && mouseY >= opY && mouseY < opY + 20) {
                draggingOpacity = true; return true;
            }
        }

        int kbW = 60, kbH = 14, kbX = x + w - 20 - kbW, kbY = y + h - 25;
        if (mouseX >= kbX && mouseX < kbX + kbW && mouseY >= kbY && mouseY < kbY + kbH) { isListeningForKey = true; return true; }

        // Horizontal bounds match the row width, and vertical bounds match the visible list band,
        // so rows scrolled out of the band cannot be clicked.
        if (mouseX >= x + 20 && mouseX < x + 20 + BTN_W && mouseY >= y + 38 && mouseY < y + h - 36) {
            // Rows are found with the same firstY and 28 px pitch used when drawing; only the
            // first row whose band contains mouseY is acted on.
            int firstY = y + 42 - (int) scrollOffset;
            List<ButtonInfo> buttons = getButtonsForTab(currentTab);
            for (int i = 0; i < buttons.size(); i++) {
                int btnY = firstY + i * (BTN_H + BTN_GAP);
                if (mouseY >= btnY && mouseY < btnY + BTN_H) {
                    ButtonInfo bi = buttons.get(i);
                    switch (bi.id) {
                        // Rows with hasAction open a sub-screen built with this screen as parent
                        // when field_22787 is set; toggle rows flip one config flag and save it at
                        // once.
                        case 0: if (field_22787 != null) field_22787.method_1507(new ViewModelEditorScreen(this)); break;
                        case 1: if (field_22787 != null) field_22787.method_1507(new ChangeItemScreen(this)); break;
                        case 2: if (field_22787 != null) field_22787.method_1507(new NameSpooferScreen(this)); break;
                        case 3: if (field_22787 != null) field_22787.method_1507(new VisualRatioScreen(this)); break;
                        case 4: if (field_22787 != null) field_22787.method_1507(new FontManagerScreen(this)); break;
                        case 5: if (field_22787 != null) field_22787.method_1507(new KeystrokesScreen(this)); break;
                        case 6: if (field_22787 != null) field_22787.method_1507(new ShowCpsScreen(this)); break;
                        case 7: if (field_22787 != null) field_22787.method_1507(new VisualGlintScreen(this)); break;
                        case 8: if (field_22787 != null) field_22787.method_1507(new HitboxColorScreen(this)); break;
                        case 9: if (field_22787 != null) field_22787.method_1507(new HudEditorScreen()); break;
                        case 10: if (field_22787 != null) field_22787.method_1507(new ShowFpsScreen(this)); break;
                        case 11: if (field_22787 != null) field_22787.method_1507(new ParticleSettingsScreen(this)); break;
                        // This row opens or closes the side panel instead of opening a new screen.
                        case 12: scoreboardOpen = !scoreboardOpen; break;
                        case 13: config.disableFireworkParticles = !config.disableFireworkParticles; config.save(); break;
                        case 14: config.fullbright = !config.fullbright; config.save(); break;
                        case 15: config.disableFireOverlay = !config.disableFireOverlay; config.save(); break;
                        case 16: config.isTurkish = !config.isTurkish; config.save(); break;
                        case 17: config.showOwnNameInF5 = !config.showOwnNameInF5; config.save(); break;
                        case 18: config.killEffectEnabled = !config.killEffectEnabled; config.save(); break;
                        case 20: if (field_22787 != null) field_22787.method_1507(new ClickSoundScreen(this)); break;
                        case 21: config.anvilKillEffectEnabled = !config.anvilKillEffectEnabled; config.save(); break;
                        case 22: if (field_22787 != null) field_22787.method_1507(new CustomFogScreen(this)); break;
                        case 23: if (field_22787 != null) field_22787.method_1507(new UiScalingScreen(this)); break;
                        case 24: config.renderBossBar = !config.renderBossBar; config.save(); break;
                        case 25: config.renderStatusEffects = !config.renderStatusEffects; config.save(); break;
                        case 26: if (field_22787 != null) field_22787.method_1507(new TitleTweakerScreen(this)); break;
                        case 27: if (field_22787 != null) field_22787.method_1507(new ShowMsScreen(this)); break;
                        case 28: config.tntKillEffectEnabled = !config.tntKillEffectEnabled; config.save(); break;
                        // After saving, this toggle also calls method_15993 on field_22787 when it
                        // is set, which no other toggle does.
                        case 32: config.useCustomScaling = !config.useCustomScaling; config.save(); 
                            if (field_22787 != null) field_22787.method_15993(); break;
                        case 33: config.nametagBackground = !config.nametagBackground; config.save(); break;
                        case 34: config.staticHand = !config.staticHand; config.save(); break;
                    }
                    // A click on any row is consumed even if its id has no case in the switch.
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Moves the panel so that the grab point stays under the cursor; off-screen values are
        // pulled back by clampGuiPosition on the next draw.
        if (isDraggingMenu) { ViewModelConfig.getInstance().guiX = (int)(mouseX - dragOffsetX); ViewModelConfig.getInstance().guiY = (int)(mouseY - dragOffsetY); return true; }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Opacity and panel position change on every draw or drag event but are written to disk
        // only here, once per release.
        if (draggingOpacity) { ViewModelConfig.getInstance().save(); draggingOpacity = false; }
        if (isDraggingMenu) { isDraggingMenu = false; ViewModelConfig.getInstance().save(); }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double amount) {
        List<ButtonInfo> buttons = getButtonsForTab(currentTab);
        // Uses the same limit as the draw method: rows * 28 px minus the 280 px view, and never
        // below 0.
        float maxScroll = (buttons.size() * (BTN_H + BTN_GAP)) - (PANEL_H - 80);
        if (maxScroll < 0) maxScroll = 0;
        
        // Each wheel step moves 35 pixels
        targetScrollOffset -= (amount * 35.0); 
        // One wheel step moves the target 35 px, and a positive amount scrolls toward the top; on
        // the Visual tab, four steps down reach the 112 px limit.
        targetScrollOffset = Math.max(0, Math.min(maxScroll, targetScrollOffset));
        return true;
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (isListeningForKey) {
            // Key code 256 cancels listening and leaves the stored binding unchanged.
            if (keyCode == 256) { isListeningForKey = false; return true; }
            ViewModelConfig.getInstance().openGuiKey = keyCode;
            ViewModelConfig.getInstance().save();
            // Any other key is stored, saved and passed to ViewModelModClient.updateKeybind, so
            // the new binding takes effect without a restart.
            ViewModelModClient.updateKeybind(keyCode);
            isListeningForKey = false; return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
