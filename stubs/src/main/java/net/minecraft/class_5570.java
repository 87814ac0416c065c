// Stand-in for Minecraft's EntityIndex (host stand-in, not the host): entities by id and by UUID.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_5570<T extends class_1297> {
    private final Map<UUID, T> byUuid = new HashMap<>();

    public void method_31736(T entity) {
        // A duplicate UUID replaces the older entry here; Minecraft's keeps the old one and logs a
        // warning.
        this.byUuid.put(entity.method_5667(), entity);
    }

    public void method_31740(T entity) {
        this.byUuid.remove(entity.method_5667());
    }

    public T method_31755(UUID uuid) {
        return this.byUuid.get(uuid);
    }
}
