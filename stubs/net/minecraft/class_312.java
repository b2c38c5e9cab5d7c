// Stand-in for the game's Mouse: button, move and wheel events in window pixels, scaled for the
// open screen, else given to the key bindings.
package net.minecraft;

public class class_312 {
    private final class_310 client;
    private double x;
    private double y;
    private int heldButton = -1;

    public class_312(class_310 client) {
        this.client = client;
    }

    private double scaledX() {
        return x * client.method_22683().method_4486() / client.method_22683().method_4489();
    }

    private double scaledY() {
        return y * client.method_22683().method_4502() / client.method_22683().method_4506();
    }

    /** onMouseButton(window, button, action, mods); action 1 press, 0 release */
    public void method_1601(long window, int button, int action, int mods) {
        // The window argument is ignored here; the game drops events from any window but its own.
        boolean pressed = action == 1;
        heldButton = pressed ? button : -1;
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (pressed) screen.method_25402(scaledX(), scaledY(), button);
            else screen.method_25406(scaledX(), scaledY(), button);
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, pressed);
        if (pressed) class_304.method_1420(key);
    }

    /** onCursorPos(window, x, y) */
    public void method_1600(long window, double newX, double newY) {
        double oldX = scaledX(), oldY = scaledY();
        this.x = newX;
        this.y = newY;
        class_437 screen = client.field_1755;
        if (screen == null) return;
        screen.method_16014(scaledX(), scaledY());
        if (heldButton != -1) screen.method_25403(scaledX(), scaledY(), heldButton, scaledX() - oldX, scaledY() - oldY);
    }

    /** onMouseScroll(window, horizontal, vertical) */
    public void method_1598(long window, double horizontal, double vertical) {
        // The offsets reach the screen raw; the game first applies its scroll-sensitivity and
        // discrete-scroll options.
        if (client.field_1755 != null) client.field_1755.method_25401(scaledX(), scaledY(), horizontal, vertical);
    }
}
