// Stand-in for the game's BackgroundRenderer: the fog colour comes from the world, darkened by the
// sky darkness.
package net.minecraft;

import org.joml.Vector4f;

public class class_758 {
    /** getFogColor */
    public static Vector4f method_62185(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        // Weather and submersion change the game's fog colour, but not this one.
        int argb = world.getFogColor();
        float dark = 1.0F - skyDarkness;
        return new Vector4f(((argb >> 16) & 0xFF) / 255.0F * dark, ((argb >> 8) & 0xFF) / 255.0F * dark,
                (argb & 0xFF) / 255.0F * dark, (argb >>> 24) / 255.0F);
    }
}
