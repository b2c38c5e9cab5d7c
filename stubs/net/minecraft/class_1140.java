// Stand-in for the game's SoundSystem: the sounds now playing; stop ends them all (on a resource
// reload and on exit).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1140 {
    private final List<class_1109> playing = new ArrayList<>();

    /** play */
    public void method_4854(class_1109 sound) {
        playing.add(sound);
    }

    /** stop */
    public void method_4856() {
        playing.clear();
    }

    /** The sounds started since the last stop. */
    public List<class_1109> playing() {
        return playing;
    }
}
