// Stand-in for the game's Element: input events, each unhandled by default, and focus.
package net.minecraft;

/**
 * Here setFocused drops the flag and isFocused gives false, while the game's Element declares both
 * abstract.
 */
public interface class_364 {
    /** mouseMoved */
    default void method_16014(double mouseX, double mouseY) {}
    /** mouseClicked */
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    /** mouseReleased */
    default boolean method_25406(double mouseX, double mouseY, int button) { return false; }
    /** mouseDragged */
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }
    /** mouseScrolled */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
    /** keyPressed */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
    /** charTyped */
    default boolean method_25400(char chr, int modifiers) { return false; }
    /** setFocused */
    default void method_25365(boolean focused) {}
    /** isFocused */
    default boolean method_25370() { return false; }
}
