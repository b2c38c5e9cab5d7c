/*
 * Lets the user move and resize the CPS, FPS and keystrokes readouts by dragging them over a dim
 * overlay. Each DraggableElement keeps its own position and scale, a ConfigUpdater lambda that
 * writes them into the matching ViewModelConfig fields, and a RenderFunction that draws the real
 * readout. A left press picks the topmost element under the cursor and moves it to the end of the
 * list; drags then change only that element and push its values into config at each step, and
 * release clears it. Config changes are written to disk only by the save in method_25419.
 */
package com.dordatix.client.gui;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.hud.FpsRenderer;
import com.dordatix.client.hud.KeystrokesRenderer;
import com.dordatix.client.hud.ShowCpsRenderer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HudEditorScreen extends class_437 {

    /**
     * List order is draw order, so the last element is on top, and hit-testing walks the list
     * backwards.
     */
    private final List<DraggableElement> elements = new ArrayList<>();
    /**
     * Set by a press on an element and cleared on release; while non-null, drag events go only to
     * it.
     */
    private DraggableElement interactingElement = null;

    public HudEditorScreen() {
        super(class_2561.method_43470("HUD Editor"));
        
        // Start values are read from this instance, and each updater lambda captures it, so drags
        // write straight back into the same config object; base sizes are given by hand, not
        // measured from the renderers.
        ViewModelConfig config = ViewModelConfig.getInstance();
        
        // Add CPS
        elements.add(new DraggableElement("CPS", config.showCpsX, config.showCpsY, config.showCpsScale, 60, 20,
                (x, y, s) -> { config.showCpsX = x; config.showCpsY = y; config.showCpsScale = s; },
                ShowCpsRenderer::render));
        
        // Add FPS
        elements.add(new DraggableElement("FPS", config.showFpsX, config.showFpsY, config.showFpsScale, 60, 20,
                (x, y, s) -> { config.showFpsX = x; config.showFpsY = y; config.showFpsScale = s; },
                FpsRenderer::render));

        // Add Keystrokes (approx 64x86)
        elements.add(new DraggableElement("Keystrokes", config.keystrokesX, config.keystrokesY, config.keystrokesScale, 64, 86,
                (x, y, s) -> { config.keystrokesX = x; config.keystrokesY = y; config.keystrokesScale = s; },
                KeystrokesRenderer::render));
    }

    @Override
    public void method_25419() {
        // Calls super first, then persists whatever the drags wrote into config.
        super.method_25419();
        ViewModelConfig.getInstance().save();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Render a slight dark overlay so elements are visible
        context.method_25294(0, 0, field_22789, field_22790, 0x44000000);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Render the HUD elements themselves
        for (DraggableElement el : elements) {
            // Renderers get only the context, not the element's x, y or scale; those reach config
            // through the updater during each drag.
            el.renderFunc.render(context);
        }

        // Render the overlay bounds
        for (DraggableElement el : elements) {
            // Overlays are drawn in a second pass so no readout covers another element's
            // highlight.
            el.renderOverlay(context, mouseX, mouseY);
        }

        context.method_25300(this.field_22793, "Drag to move. Drag bottom-right red corner to resize.", this.field_22789 / 2, 10, 0x00FFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Walking from the end means the element drawn on top wins where elements overlap;
            // moving it to the end keeps it on top and first in line for the next press.
            for (int i = elements.size() - 1; i >= 0; i--) {
                DraggableElement el = elements.get(i);
                if (el.checkClick(mouseX, mouseY)) {
                    interactingElement = el;
                    elements.remove(i);
                    elements.add(el); // bring to front
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (interactingElement != null) {
            // Later drag events reach the chosen element whatever button they carry.
            interactingElement.drag(mouseX, mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (interactingElement != null) {
            // Only the element's flags need clearing, because config was already updated on every
            // drag step.
            interactingElement.release();
            interactingElement = null;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    private interface ConfigUpdater {
        void update(float x, float y, float scale);
    }

    private interface RenderFunction {
        void render(class_332 ctx);
    }

    private static class DraggableElement {
        String name;
        /**
         * Top-left corner in screen coordinates; scale multiplies baseWidth and baseHeight for
         * both hit-testing and the overlay.
         */
        float x, y;
        float scale;
        float baseWidth, baseHeight;
        ConfigUpdater updater;
        RenderFunction renderFunc;
        
        boolean isDragging = false;
        boolean isResizing = false;
        /**
         * Distance from the top-left corner to the grab point, so the element keeps its place
         * under the cursor instead of jumping.
         */
        float offsetX = 0, offsetY = 0;

        DraggableElement(String name, float x, float y, float scale, float baseWidth, float baseHeight, ConfigUpdater updater, RenderFunction renderFunc) {
            this.name = name;
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
            this.updater = updater;
            this.renderFunc = renderFunc;
        }

        void updateConfig() {
            updater.update(x, y, scale);
        }

        float getScaledWidth() { return baseWidth * scale; }
        float getScaledHeight() { return baseHeight * scale; }

        /**
         * Resize zone starts 8 pixels inside the bottom-right corner and reaches 2 pixels past it,
         * edges included; a 60 by 20 element at (100, 50) with scale 1 gives x 152–162 and y
         * 62–72.
         */
        boolean isHoveringResize(double mx, double my) {
            float rw = 8;
            float rx = x + getScaledWidth() - rw;
            float ry = y + getScaledHeight() - rw;
            return mx >= rx && mx <= rx + rw + 2 && my >= ry && my <= ry + rw + 2;
        }

        boolean isHovering(double mx, double my) {
            return mx >= x && mx <= x + getScaledWidth() && my >= y && my <= y + getScaledHeight();
        }

        boolean checkClick(double mx, double my) {
            // Resize is tested first, so a press on the corner resizes instead of moving, and this
            // includes the 2-pixel strip outside the body.
            if (isHoveringResize(mx, my)) {
                isResizing = true;
                return true;
            }
            if (isHovering(mx, my)) {
                isDragging = true;
                offsetX = (float)mx - x;
                offsetY = (float)my - y;
                return true;
            }
            return false;
        }

        void drag(double mx, double my) {
            if (isResizing) {
                // Scale is the width from the left edge to the cursor over baseWidth, clamped to
                // 0.5–5, and height follows the same factor; with baseWidth 60 and x 100, a cursor
                // at 190 gives 1.5, and anything left of 130 clamps to 0.5.
                float newWidth = (float)mx - x;
                float newScale = newWidth / baseWidth;
                if (newScale < 0.5f) newScale = 0.5f;
                if (newScale > 5.0f) newScale = 5.0f;
                this.scale = newScale;
                updateConfig();
            } else if (isDragging) {
                x = (float)mx - offsetX;
                y = (float)my - offsetY;
                updateConfig();
            }
        }

        void release() {
            isDragging = false;
            isResizing = false;
        }

        void renderOverlay(class_332 context, int mouseX, int mouseY) {
            // The highlight stays on while dragging or resizing even when the cursor has moved
            // outside the bounds.
            boolean hovering = isHovering(mouseX, mouseY) || isDragging || isResizing;
            if (hovering) {
                // Highlight box
                context.method_25294((int)x - 1, (int)y - 1, (int)(x + getScaledWidth() + 1), (int)(y + getScaledHeight() + 1), 0x3300FF00);
                
                // Bottom right resize handle
                float rw = 6;
                // The drawn handle is 6 pixels, smaller than the 8-pixel (plus 2) zone
                // isHoveringResize accepts.
                float rx = x + getScaledWidth() - rw;
                float ry = y + getScaledHeight() - rw;
                // Opaque red while hovered or resizing, translucent red otherwise.
                int handleColor = isHoveringResize(mouseX, mouseY) || isResizing ? 0xFFFF0000 : 0xAAFF0000;
                context.method_25294((int)rx, (int)ry, (int)(rx + rw), (int)(ry + rw), handleColor);
            }
        }
    }
}
