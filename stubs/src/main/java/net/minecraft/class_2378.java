// Stand-in for Minecraft's Registry (host stand-in, not the host): values by identifier and by raw id, in
// registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> implements class_2359<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final List<T> byRawId = new ArrayList<>();
    private final Map<class_6862<T>, Set<T>> tags = new java.util.LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // Nothing rejects a repeated id or value or a late registration: the maps keep the last
        // pair and the raw list grows again. Minecraft's registry throws on duplicates and once
        // frozen.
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

    /** The registry's values as entries, numbered by raw id. */
    public class_2359<class_6880<T>> method_40295() {
        class_2378<T> registry = this;
        return new class_2359<>() {
            @Override
            public int method_10206(class_6880<T> entry) {
                return registry.method_10206(entry.comp_349());
            }

            @Override
            public class_6880<T> method_10200(int index) {
                T value = registry.method_10200(index);
                return value == null ? null : registry.method_47983(value);
            }

            @Override
            public Iterator<class_6880<T>> iterator() {
                return registry.byRawId.stream().map(registry::method_47983).iterator();
            }
        };
    }

    public class_6880<T> method_47983(T value) {
        // Makes a new entry on each call, while Minecraft returns the one reference entry it keeps
        // for each registered value.
        return new class_6880.class_6883<>(value);
    }

    @Override
    public Iterator<T> iterator() {
        return this.byRawId.iterator();
    }

    /** The registry's tags. */
    public Stream<class_6862<T>> method_40273() {
        return this.tags.keySet().stream();
    }

    /** Binds the tag to its values (the host does this from data packs). */
    @SafeVarargs
    public final void bindTag(class_6862<T> tag, T... values) {
        this.tags.computeIfAbsent(tag, t -> new java.util.LinkedHashSet<>()).addAll(List.of(values));
    }

    /** Whether the value is in the tag (the host asks the value's registry entry). */
    public boolean isIn(T value, class_6862<T> tag) {
        return this.tags.getOrDefault(tag, Set.of()).contains(value);
    }
}
