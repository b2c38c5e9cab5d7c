/*
 * Turns the configured click sound name into audio and plays it. The name resolves to the bundled
 * resource or to a matching .wav in the sounds folder, is decoded once into a format and a byte
 * array, and is cached by name with one reusable Clip. playClick walks that whole path on each
 * click, loading and opening only what is still missing, then sets the volume and restarts the
 * clip. reset closes and empties the cache, so the next click reads from disk again; every entry
 * point that touches the cache is synchronized on the class.
 */
package com.dordatix.client.audio;

import com.dordatix.ViewModelMod;
import com.dordatix.client.config.ViewModelConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Plays the click sound chosen in the config: the built-in one from the mod's resources or a
 * {@code .wav} file from {@code <config dir>/dordatix/sounds}, with {@code javax.sound.sampled}.
 */
@Environment(EnvType.CLIENT)
public class ClickSoundManager {
    /**
     * Also the cache key for the bundled file; a folder file with this exact name is listed once
     * and never played, because playClick sends this name straight to the resource.
     */
    public static final String BUILT_IN = "Click Sound 1";
    private static final String BUILT_IN_RESOURCE = "/assets/dordatix/sounds/click_sound_1.wav";

    /** Each sound loaded so far, by name: its audio, and its clip once an audio device gave one. */
    private static final Map<String, Loaded> loaded = new LinkedHashMap<>();

    private static final class Loaded {
        final AudioFormat format;
        final byte[] data;
        Clip clip;
        boolean noDeviceLogged;

        Loaded(AudioFormat format, byte[] data) {
            this.format = format;
            this.data = data;
        }
    }

    /** The folder users put their own sounds in; created when missing. */
    public static File getSoundsDir() {
        File dir = FabricLoader.getInstance().getConfigDir().resolve("dordatix/sounds").toFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            ViewModelMod.LOGGER.warn("Could not create the click sound folder {}", dir);
        }
        return dir;
    }

    /** The built-in sound, then the folder's .wav files by name (without ".wav"); names unique. */
    public static List<String> getAvailableSounds() {
        Set<String> names = new LinkedHashSet<>();
        names.add(BUILT_IN);
        // listFiles gives null for a missing or unreadable folder, which leaves only the built-in;
        // the extension test ignores case, so Pop.WAV is listed as Pop.
        File[] files = getSoundsDir().listFiles(f -> f.isFile() && f.getName().toLowerCase().endsWith(".wav"));
        if (files != null) {
            // Files are sorted by path name; Pop.wav and Pop.WAV both yield Pop, and the set keeps
            // one entry.
            Arrays.sort(files);
            for (File f : files) {
                names.add(f.getName().substring(0, f.getName().length() - 4));
            }
        }
        return new ArrayList<>(names);
    }

    private static File findFile(String name) {
        File[] files = getSoundsDir().listFiles(f -> f.isFile() && f.getName().toLowerCase().endsWith(".wav")
                && f.getName().substring(0, f.getName().length() - 4).equals(name));
        if (files == null || files.length == 0) return null;
        Arrays.sort(files);
        return files[0];
    }

    /** Plays the configured sound at the configured volume (percent); a missing sound plays the built-in. */
    public static synchronized void playClick() {
        ViewModelConfig config = ViewModelConfig.getInstance();
        String name = config.clickSoundName;
        // A null or built-in name skips the folder scan; a name with no file falls back to the
        // built-in, which is then cached under BUILT_IN.
        File file = name == null || BUILT_IN.equals(name) ? null : findFile(name);
        if (file == null) name = BUILT_IN;

        Loaded sound = loaded.get(name);
        if (sound == null) {
            sound = load(name, file);
            // A failed load is not cached, so each later click reads the file and logs again.
            if (sound == null) return;
            loaded.put(name, sound);
        }
        // A sound cached without a clip retries getClip on every click, but it warns only once per
        // loaded sound.
        if (sound.clip == null) {
            try {
                Clip clip = AudioSystem.getClip();
                clip.open(sound.format, sound.data, 0, sound.data.length);
                sound.clip = clip;
            } catch (Exception e) {
                // No audio device (or none for this format): the click stays silent.
                if (!sound.noDeviceLogged) {
                    ViewModelMod.LOGGER.warn("Cannot play click sound {}: {}", name, e.toString());
                    sound.noDeviceLogged = true;
                }
                return;
            }
        }
        setVolume(sound.clip, config.clickSoundVolume);
        // There is one clip per sound: rewinding before start restarts it, so a click during the
        // previous one cuts that one off instead of overlapping it.
        sound.clip.stop();
        sound.clip.setFramePosition(0);
        sound.clip.start();
    }

    private static Loaded load(String name, File file) {
        try (InputStream raw = file != null ? Files.newInputStream(file.toPath())
                : ClickSoundManager.class.getResourceAsStream(BUILT_IN_RESOURCE)) {
            if (raw == null) throw new FileNotFoundException(BUILT_IN_RESOURCE);
            // The audio is read fully into memory, so the clip opens from the byte array and both
            // streams close here.
            try (AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(raw))) {
                return new Loaded(in.getFormat(), in.readAllBytes());
            }
        } catch (Exception e) {
            ViewModelMod.LOGGER.warn("Could not read click sound {}: {}", name, e.toString());
            return null;
        }
    }

    private static void setVolume(Clip clip, float percent) {
        if (!clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) return;
        FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        // 20·log10(p/100) turns percent into decibels: 100 gives 0 dB, 50 about -6.0 dB and 10
        // gives -20 dB. A value of 0 or less goes straight to the minimum, since log10(0) is
        // negative infinity, and the clamp keeps 200 from passing the maximum.
        float db = percent <= 0 ? gain.getMinimum() : (float) (20 * Math.log10(percent / 100.0));
        gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
    }

    /** Closes and forgets every loaded clip (the game's sound system is stopping). */
    public static synchronized void reset() {
        for (Loaded sound : loaded.values()) {
            if (sound.clip != null) sound.clip.close();
        }
        loaded.clear();
    }

    /** The names of the sounds loaded since the last reset. */
    static synchronized Set<String> loadedSounds() {
        // Returns a copy, so callers such as ClickSoundTest cannot change the cache.
        return new LinkedHashSet<>(loaded.keySet());
    }
}
