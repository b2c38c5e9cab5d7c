// Stand-in for the game's ClientPlayNetworkHandler: the tab list by player uuid.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    /** getPlayerListEntry */
    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    /** Adds a tab-list row, as the server's player-list packet does. */
    public void addPlayerListEntry(class_640 entry) {
        playerList.put(entry.method_2966().getId(), entry);
    }
}
