// Stand-in for Minecraft's Enchantments (host stand-in, not the host): the enchantments the mod names, with
// the host's highest levels, registered under their vanilla ids.
package net.minecraft;

public final class class_1893 {
    public static final class_1887 field_9111 = register("protection", 4);
    public static final class_1887 field_9107 = register("blast_protection", 4);
    public static final class_1887 field_9127 = register("respiration", 3);
    public static final class_1887 field_9105 = register("aqua_affinity", 1);
    public static final class_1887 field_9128 = register("depth_strider", 3);
    public static final class_1887 field_9129 = register("feather_falling", 4);
    public static final class_1887 field_23071 = register("soul_speed", 3);
    public static final class_1887 field_38223 = register("swift_sneak", 3);
    public static final class_1887 field_9118 = register("sharpness", 5);
    public static final class_1887 field_9121 = register("knockback", 2);
    public static final class_1887 field_9124 = register("fire_aspect", 2);
    public static final class_1887 field_9110 = register("looting", 3);
    public static final class_1887 field_9131 = register("efficiency", 5);
    public static final class_1887 field_9099 = register("silk_touch", 1);
    public static final class_1887 field_9119 = register("unbreaking", 3);
    public static final class_1887 field_9130 = register("fortune", 3);
    public static final class_1887 field_9103 = register("power", 5);
    public static final class_1887 field_9116 = register("punch", 2);
    public static final class_1887 field_9126 = register("flame", 1);
    public static final class_1887 field_9125 = register("infinity", 1);
    public static final class_1887 field_9104 = register("riptide", 3);
    public static final class_1887 field_9108 = register("multishot", 1);
    public static final class_1887 field_9098 = register("quick_charge", 3);
    public static final class_1887 field_9132 = register("piercing", 4);
    public static final class_1887 field_9101 = register("mending", 1);

    /**
     * Raw ids follow the order these fields register in, so blast_protection comes right after
     * protection, while Minecraft puts fire_protection and feather_falling between them.
     * Minecraft's enchantments also carry a rarity, a target and slots, none of which exist here.
     */
    private static class_1887 register(String id, int maxLevel) {
        return class_2378.method_10230(class_7923.field_41176, new class_2960(id), new class_1887(maxLevel));
    }
}
