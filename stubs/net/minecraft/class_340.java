// Stand-in for the game's DebugHud (F3).
package net.minecraft;

public class class_340 {
    private boolean shown;

    /** shouldShowDebugHud */
    public boolean method_53536() {
        return shown;
    }
}
