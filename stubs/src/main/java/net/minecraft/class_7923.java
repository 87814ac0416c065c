// Stand-in for Minecraft's Registries (host stand-in, not the host).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_1887> field_41176 = new class_2378<>();
    public static final class_2378<class_1842> field_41179 = new class_2378<>();

    static {
        // The host fills its registries at start-up; the stand-in registers the values of items,
        // enchantments and potions when any registry is first used.
        for (String values : new String[]{"net.minecraft.class_1802", "net.minecraft.class_1893", "net.minecraft.class_1847"}) {
            try {
                Class.forName(values);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
