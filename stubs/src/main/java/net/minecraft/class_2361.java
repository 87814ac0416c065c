// Stand-in for Minecraft's IdList (host stand-in, not the host): values numbered in the order added.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class class_2361<T> implements class_2359<T> {
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final List<T> values = new ArrayList<>();

    public void method_10205(T value) {
        this.ids.put(value, this.values.size());
        this.values.add(value);
    }

    @Override
    public int method_10206(T value) {
        Integer id = this.ids.get(value);
        return id == null ? -1 : id;
    }

    @Override
    public T method_10200(int index) {
        return index >= 0 && index < this.values.size() ? this.values.get(index) : null;
    }

    @Override
    public Iterator<T> iterator() {
        return this.values.iterator();
    }
}
