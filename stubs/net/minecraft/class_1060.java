// Stand-in for the game's TextureManager: textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /** registerTexture: replaces (and closes) a texture already under that id */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** getTexture: the texture under the id, or null */
    public class_1044 method_4619(class_2960 id) {
        // Gives null for an unknown id; the game's loads and registers a resource texture instead.
        return textures.get(id);
    }

    /** destroyTexture: closes and forgets it */
    public void method_4615(class_2960 id) {
        class_1044 texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
