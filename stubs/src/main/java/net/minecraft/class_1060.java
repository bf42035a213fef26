// Stand-in for Minecraft's TextureManager (class_1060): textures by id, loaded as they are registered.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        texture.load();
        textures.put(id, texture);
    }

    public class_1044 getTexture(class_2960 id) { return textures.get(id); }
}
