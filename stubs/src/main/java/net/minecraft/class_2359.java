// Stand-in for Minecraft's IndexedIterable (host stand-in, not the host): values with raw ids.
package net.minecraft;

public interface class_2359<T> extends Iterable<T> {
    /** The raw id of the value, -1 when it has none. */
    int method_10206(T value);

    /** The value with the raw id, null when none. */
    T method_10200(int index);
}
