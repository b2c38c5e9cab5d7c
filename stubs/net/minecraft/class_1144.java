// Stand-in for the game's SoundManager: keeps what was played; close stops its sound system.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final class_1140 soundSystem = new class_1140();
    /** Every sound played, in order. */
    public final List<class_1109> played = new ArrayList<>();

    /** play */
    public void method_4873(class_1109 sound) {
        // Only records the sound; the game's hands it to its sound system.
        played.add(sound);
    }

    /** close: the game's exit stops the sound system */
    public void method_4881() {
        soundSystem.method_4856();
    }
}
