// Stand-in for the game's PlayerListEntry: a tab-list row with its profile and latency.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private int latency;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile method_2966() {
        return profile;
    }

    /** getLatency */
    public int method_2959() {
        return latency;
    }

    /** setLatency */
    public void method_2970(int latency) {
        this.latency = latency;
    }
}
