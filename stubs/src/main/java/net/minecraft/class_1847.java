// Stand-in for Minecraft's Potions (host stand-in, not the host): the potions the mod names, registered
// under their vanilla ids.
package net.minecraft;

public final class class_1847 {
    public static final class_1842 field_8980 = register("strong_healing");
    public static final class_1842 field_8993 = register("strong_strength");
    public static final class_1842 field_8966 = register("strong_swiftness");
    public static final class_1842 field_8969 = register("long_fire_resistance");
    public static final class_1842 field_8964 = register("long_slow_falling");

    /**
     * Raw ids follow field order, not Minecraft's, and no potion carries effects.
     */
    private static class_1842 register(String id) {
        return class_2378.method_10230(class_7923.field_41179, new class_2960(id), new class_1842());
    }
}
