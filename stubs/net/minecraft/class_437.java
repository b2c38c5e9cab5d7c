// Stand-in for the game's Screen: init sets the size and calls method_25426; the default render
// draws the background; input goes to the added children and the focused one; Escape closes when
// method_25422 allows it; closing sets the client's screen to null.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    /** Screen(title); nothing reads the title, so it is not kept */
    protected class_437(class_2561 title) {}

    /** init(client, width, height) */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    /** init() */
    protected void method_25426() {}

    /** addSelectableChild */
    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    /** setFocused */
    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The game's Screen also draws its added drawables after this, which this stub does not.
        method_25420(context, mouseX, mouseY, delta);
    }

    /** renderBackground: a dark translucent wash */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xA0101010);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Here a drag goes through for any button, while the game passes only a left-button drag
        // begun on the focused child.
        return focused != null && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Here any child that takes the scroll gets it, while the game asks only the child under
        // the mouse.
        for (class_364 child : children) {
            if (child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        for (class_364 child : children) child.method_16014(mouseX, mouseY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // The game also moves focus on Tab and arrow keys, which this stub does not.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /** shouldCloseOnEsc */
    public boolean method_25422() {
        return true;
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** filesDragged */
    public void method_29638(List<Path> paths) {}
}
