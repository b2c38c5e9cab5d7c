// Stand-in for the game's BakedModel: the part the mod reads, its particle sprite.
package net.minecraft;

public interface class_1087 {
    /** getParticleSprite */
    class_1058 method_4711();
}
