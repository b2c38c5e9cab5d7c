// Stand-in for the game's Fog: start, end, shape and RGBA colour of the shader fog.
package net.minecraft;

/** start, end, shape, red, green, blue, alpha */
public record class_9958(float comp_3009, float comp_3010, class_6854 comp_3011,
        float comp_3012, float comp_3013, float comp_3014, float comp_3015) {
}
