// Stand-in for Minecraft's EntityType (host stand-in, not the host): the player type and others by name,
// each registered in Registries.ENTITY_TYPE; create() builds an entity of the type.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player", null);
    private final String name;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String name, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public static <T extends class_1297> class_1299<T> register(String name, BiFunction<class_1299<T>, class_1937, T> factory) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", name), new class_1299<>(name, factory));
    }

    /** A new entity of this type, or null when the type cannot be built this way. */
    public T method_5883(class_1937 world) {
        return this.factory == null ? null : this.factory.apply(this, world);
    }

    @Override
    public String toString() {
        return "entity.minecraft." + this.name;
    }
}
