// Stand-in for the game's DebugHud (F3). The stand-in has no F3 key, so the debug HUD is never shown.
package net.minecraft;

public class class_340 {
    /** shouldShowDebugHud */
    public boolean method_53536() {
        return false;
    }
}
