// Stand-in for the game's PositionedSoundInstance: a sound to play (its volume and pitch are not
// kept: nothing reads them).
package net.minecraft;

public class class_1109 {
    public final class_3414 sound;

    public class_1109(class_3414 sound) {
        this.sound = sound;
    }

    /** master(sound entry, pitch): a non-positional sound */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4758(sound.comp_349(), pitch);
    }

    /** master(sound, pitch) */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound);
    }
}
