/*
 * Holds the matchmaking regions in one static list, which stays null until setRegions stores an
 * unmodifiable copy. Lookups treat the unloaded list as empty, and isNotLoaded and isLoadedEmpty
 * tell the two empty cases apart.
 */
package com.lanlelio.N;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A region of the matchmaking server (from getWssList): its name and IPv4 address. The list is
 * null until loaded.
 */
@Environment(EnvType.CLIENT)
public class Region {
    private static List<Region> regions;
    /** The region's name, sent as its ping key. */
    public final String name;
    private final String address;

    public Region(String name, String ipv4) {
        this.name = name;
        this.address = ipv4;
    }

    /** The IPv4 address. */
    public String getAddress() {
        return address;
    }

    public static void setRegions(List<Region> loaded) {
        // List.copyOf keeps later changes to the caller's list from reaching the stored regions.
        regions = List.copyOf(loaded);
    }

    public static Iterable<Region> getRegions() {
        return regions == null ? List.of() : regions;
    }

    /** The region of that name, or null. */
    public static Region byName(String name) {
        // Returns null both before loading and when no region has the name; isNotLoaded tells
        // which of the two happened.
        for (Region region : getRegions()) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        return null;
    }

    /** Whether the regions are not loaded yet. */
    public static boolean isNotLoaded() {
        return regions == null;
    }

    /** Whether they loaded but none came. */
    public static boolean isLoadedEmpty() {
        return regions != null && regions.isEmpty();
    }

    @Override
    public String toString() {
        return name + "=" + address;
    }
}
