/*
 * Defines what a crystal kit may hold and builds the tabs of its layout editor from that.
 * POTION_PAIRS is filled from the potion registry when the class loads, and ALLOWED_STACKS builds
 * its pool from Kits on first use. The two palette tabs fill themselves from that pool through
 * paletteEntries, and SEARCH copies those two. updateDisplayContext fills all four in GROUPS
 * order, then hands the search tab's stacks to the item searches.
 */
package com.lanlelio.H;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1124;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;

/**
 * What the crystal kit may hold: the potions offered and the stacks its inventory may be built from.
 */
public class CrystalKitItems {
    /**
     * Every potion of the registry with its long form (else its strong form, else null). A form
     * already paired is not listed again.
     */
    public static final List<class_1842[]> POTION_PAIRS = potionPairs();

    /**
     * The stacks a crystal inventory may hold: the kit's own, and every stack of Kits.ITEMS under a
     * crystal or potion key. No count per stack is given, so each may fill every slot (41 copies);
     * Kits.validate caps totems and arrows itself. Built on first use, as Kits.ITEMS reads
     * POTION_PAIRS while it is built.
     */
    public static final java.util.Collection<class_1799> ALLOWED_STACKS = new AbstractCollection<>() {
        // Null until the first iteration or size call. Once set it is never rebuilt, so later
        // changes to Kits.ITEMS or the crystal kit are not seen.
        private List<class_1799> pool;

        // Synchronized on the collection itself, so concurrent first calls build the pool once and
        // share the same list.
        private synchronized List<class_1799> pool() {
            if (pool == null) {
                // A stack present both in the kit and under a matching Kits.ITEMS key is kept
                // twice, since nothing here removes duplicates.
                List<class_1799> allowed = new ArrayList<>(Kits.buildKit(com.lanlelio.O.MatchMode.CRYSTAL.getKey()).values());
                for (Map.Entry<String, class_1799> item : Kits.ITEMS.entrySet()) {
                    if (item.getKey().startsWith("crystal") || item.getKey().startsWith("pot-")) {
                        allowed.add(item.getValue());
                    }
                }
                // The same stack object goes in 41 times, not 41 separate stacks. So 10 allowed
                // stacks give 410 elements, and changing one element changes all its copies.
                List<class_1799> copies = new ArrayList<>();
                for (class_1799 stack : allowed) {
                    for (int i = 0; i < 41; i++) {
                        copies.add(stack);
                    }
                }
                pool = copies;
            }
            return pool;
        }

        @Override
        public Iterator<class_1799> iterator() {
            return pool().iterator();
        }

        @Override
        public int size() {
            return pool().size();
        }
    };

    /**
     * Walks the registry in its own iteration order. The paired set gives each potion at most one
     * place across all pairs, as a first or a second element.
     */
    private static List<class_1842[]> potionPairs() {
        List<class_1842[]> pairs = new ArrayList<>();
        Set<class_1842> paired = new HashSet<>();
        for (class_1842 potion : class_7923.field_41179) {
            if (!paired.add(potion)) {
                continue;
            }
            class_2960 id = class_7923.field_41179.method_10221(potion);
            // Keeps the id's first part and puts "long_" before its second. So a path "swiftness"
            // looks up "long_swiftness", then "strong_swiftness" when that finds nothing.
            class_1842 form = class_7923.field_41179.method_10223(new class_2960(id.method_12836(), "long_" + id.method_12832()));
            if (form == null) {
                form = class_7923.field_41179.method_10223(new class_2960(id.method_12836(), "strong_" + id.method_12832()));
            }
            // Adding the form marks it taken, so the loop skips it when it reaches it later. If
            // the registry reached the form first, it already has its own entry, and this potion
            // gets null instead.
            if (form != null && !paired.add(form)) {
                form = null;
            }
            pairs.add(new class_1842[]{potion, form});
        }
        return pairs;
    }

    /** Crystal editor tab: the allowed stacks that stack to one, then the delete item. */
    private static final class_1761 SINGLES = class_1761.method_47307(class_1761.class_7915.field_41049, 0)
            .method_47321(class_2561.method_43470("Single Items")).method_47320(() -> new class_1799(class_1802.field_22022))
            .method_47317((context, entries) -> paletteEntries(entries, false)).method_47324();
    /** Crystal editor tab: the allowed stackable stacks, then the delete item. */
    private static final class_1761 STACKABLES = class_1761.method_47307(class_1761.class_7915.field_41049, 1)
            .method_47321(class_2561.method_43470("Stackable Items")).method_47320(() -> new class_1799(class_1802.field_8301))
            .method_47317((context, entries) -> paletteEntries(entries, true)).method_47324();
    /** Crystal editor tab: every stack of the other tabs, narrowed by the search box. */
    private static final class_1761 SEARCH = class_1761.method_47307(class_1761.class_7915.field_41049, 6)
            .method_47321(class_2561.method_43471("itemGroup.search")).method_47320(() -> new class_1799(class_1802.field_8251))
            .method_47317((context, entries) -> {
                // Reads what SINGLES and STACKABLES already hold, so those two must be filled
                // first, which GROUPS order ensures. Delete items are dropped by type, so search
                // never shows one.
                for (class_1761 group : List.of(SINGLES, STACKABLES)) {
                    group.method_47313().stream().filter(stack -> !(stack.method_7909() instanceof DeleteItem)).forEach(entries::method_45420);
                }
            }).type(class_1761.class_7916.field_41055).special().method_47324();
    /** Crystal editor tab: the player's inventory with the destroy slot (top row: the panel is tall). */
    private static final class_1761 INVENTORY = class_1761.method_47307(class_1761.class_7915.field_41049, 5)
            .method_47321(class_2561.method_43471("itemGroup.inventory")).method_47320(() -> new class_1799(class_1802.field_8106))
            .type(class_1761.class_7916.field_41053).special().method_47324();
    private static final List<class_1761> GROUPS = List.of(SINGLES, STACKABLES, SEARCH, INVENTORY);

    /** Each distinct allowed stack once (those that stack, or those that do not), then the delete item. */
    private static void paletteEntries(class_1761.class_7704 entries, boolean stackable) {
        // Collapses the 41 copies of each pooled stack, and equal stacks from the kit and
        // Kits.ITEMS, into one entry. Each check scans the whole list with method_7973.
        List<class_1799> shown = new ArrayList<>();
        for (class_1799 stack : ALLOWED_STACKS) {
            if (stack.method_7946() == stackable && shown.stream().noneMatch(s -> class_1799.method_7973(s, stack))) {
                shown.add(stack);
                entries.method_45420(stack.method_7972());
            }
        }
        // Added after the loop, so the delete item is last even when no stack matched the flag.
        entries.method_45420(new class_1799(DeleteItem.DELETE));
    }

    /** The crystal editor's first tab. */
    public static class_1761 defaultTab() {
        return SINGLES;
    }

    /** Every tab of the crystal editor. */
    public static Iterable<class_1761> allTabs() {
        return GROUPS;
    }

    /** The tabs the crystal editor shows: all of them. */
    public static Iterable<class_1761> shownTabs() {
        return GROUPS;
    }

    /** Fills every tab for the display context (the search tab last), and the item searches with the search tab's stacks. */
    public static void updateDisplayContext(class_1761.class_8128 context) {
        for (class_1761 group : GROUPS) {
            group.method_47306(context);
        }
        // A fixed snapshot, so both search providers get the same unmodifiable list, and later
        // refills of SEARCH do not change it.
        List<class_1799> searchStacks = List.copyOf(SEARCH.method_47313());
        class_310.method_1551().reloadSearchProvider(class_1124.field_5495, searchStacks);
        class_310.method_1551().reloadSearchProvider(class_1124.field_5494, searchStacks);
    }
}
