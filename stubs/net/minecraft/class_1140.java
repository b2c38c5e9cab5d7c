// Stand-in for the game's SoundSystem: stop ends every sound playing; the sound manager's close calls
// it. The stand-in plays no audio, so there is nothing here to end.
package net.minecraft;

public class class_1140 {
    /** stop */
    public void method_4856() {
    }
}
