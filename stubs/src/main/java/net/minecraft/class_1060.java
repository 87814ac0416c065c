// Stand-in for Minecraft's TextureManager (host stand-in, not the host): keeps the textures registered
// under their ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        // A replaced texture is simply dropped here, while the host's TextureManager closes it.
        this.textures.put(id, texture);
    }

    public void method_4615(class_2960 id) {
        this.textures.remove(id);
    }}
