// Stand-in for Minecraft's RecipeManager (host stand-in, not the host): holds no recipes.
package net.minecraft;

import java.util.Map;

public class class_1863 {
    /**
     * Ignores the map; Minecraft loads every recipe from it.
     */
    public void method_20705(Map<class_2960, ?> prepared, class_3300 manager, class_3695 profiler) {
    }
}
