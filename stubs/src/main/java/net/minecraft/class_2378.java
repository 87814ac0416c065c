// Stand-in for Minecraft's Registry (host stand-in, not the host): values by identifier and by raw id, in
// registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final List<T> byRawId = new ArrayList<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        registry.byRawId.add(value);
        return value;
    }

    public T method_10223(class_2960 id) {
        return this.byId.get(id);
    }

    public class_2960 method_10221(T value) {
        return this.ids.get(value);
    }

    public int method_10206(T value) {
        return this.byRawId.indexOf(value);
    }

    public T method_10200(int rawId) {
        return rawId >= 0 && rawId < this.byRawId.size() ? this.byRawId.get(rawId) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return this.byRawId.iterator();
    }
}
