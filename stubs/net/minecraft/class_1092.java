// Stand-in for the game's BakedModelManager: the stand-in bakes no models, so every id gives the
// missing model, which has no sprite.
package net.minecraft;

public class class_1092 {
    private final class_1087 missingModel = () -> null;

    /** getModel */
    public class_1087 method_4742(class_1091 id) {
        // The game's missing model has a sprite; this one gives null.
        return missingModel;
    }
}
