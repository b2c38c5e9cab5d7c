// Stand-in for the game's ClientWorld.
package net.minecraft;

public class class_638 extends class_1937 {
    /** The objective in the world scoreboard's sidebar display slot, or null. */
    public class_266 sidebarObjective;

    /** The fog colour (ARGB) of the biome around the camera, which the game reads from the biome. */
    private int fogColor = 0xFFC0D8FF;

    public int getFogColor() {
        return fogColor;
    }

    public void setFogColor(int argb) {
        this.fogColor = argb;
    }

    public class_638() {
        super(true);
    }
}
