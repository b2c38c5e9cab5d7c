// Stand-in for the game's PlayerListEntry: a tab-list row with its profile, latency, display name and team.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private int latency;
    private class_2561 displayName;
    private class_268 team;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile method_2966() {
        return profile;
    }

    /** getDisplayName: the name the server set for the tab list, or null for the profile name */
    public class_2561 method_2971() {
        return displayName;
    }

    /** Sets the tab-list name, as the server's player-list packet does. */
    public void setDisplayName(class_2561 displayName) {
        this.displayName = displayName;
    }

    /** getScoreboardTeam: the team the profile name belongs to, or null */
    public class_268 method_2955() {
        // The stored team is returned here, while the game looks the profile name up in the world
        // scoreboard.
        return team;
    }

    /** Puts the profile name in a team, as the server's team packet does. */
    public void setTeam(class_268 team) {
        this.team = team;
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
