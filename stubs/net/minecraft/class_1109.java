// Stand-in for the game's PositionedSoundInstance: a sound to play with its volume and pitch.
package net.minecraft;

public class class_1109 {
    public final class_3414 sound;
    public final float volume;
    public final float pitch;

    public class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** master(sound entry, pitch): a non-positional sound at volume 0.25 */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4758(sound.comp_349(), pitch);
    }

    /** master(sound, pitch) */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }
}
