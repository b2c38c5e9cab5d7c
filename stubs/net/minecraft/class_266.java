// Stand-in for the game's ScoreboardObjective: a display name and the scores held under it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_266 {
    private final class_2561 displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    public class_266(class_2561 displayName) {
        this.displayName = displayName;
    }

    /** getDisplayName */
    public class_2561 method_1114() {
        return displayName;
    }

    /** Sets a holder's score, as the server's score packet does. */
    public void setScore(String holder, int score) {
        scores.put(holder, score);
    }
}
