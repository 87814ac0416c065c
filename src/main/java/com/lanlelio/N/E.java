package com.lanlelio.N;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A region of the matchmaking server (from getWssList): its name and IPv4 address. The list is
 * null until loaded.
 */
@Environment(EnvType.CLIENT)
public class E {
    private static List<E> regions;
    /** The region's name, sent as its ping key. */
    public final String ă;
    private final String address;

    public E(String name, String ipv4) {
        this.ă = name;
        this.address = ipv4;
    }

    /** The IPv4 address. */
    public String ă() {
        return address;
    }

    public static void ā(List<E> loaded) {
        regions = List.copyOf(loaded);
    }

    public static Iterable<E> ā() {
        return regions == null ? List.of() : regions;
    }

    /** The region of that name, or null. */
    public static E ā(String name) {
        for (E region : ā()) {
            if (region.ă.equals(name)) {
                return region;
            }
        }
        return null;
    }

    /** Whether the regions are not loaded yet. */
    public static boolean Ă() {
        return regions == null;
    }

    /** Whether they loaded but none came. */
    public static boolean Ą() {
        return regions != null && regions.isEmpty();
    }

    @Override
    public String toString() {
        return ă + "=" + address;
    }
}
