/*
 * Defines named kits as maps from slot index to item key, keeps one table of prebuilt stacks,
 * turns a kit into a map from slot to stack, and checks an inventory against a kit. LAYOUTS and
 * ITEMS are both built once when the class is initialised. buildKit looks up each layout key in
 * ITEMS and uses a field_8162 stack when a key is unknown. validate gathers the inventory's
 * non-empty stacks into one slot-indexed map. It then either applies the crystal caps and
 * CrystalKitItems.ALLOWED_STACKS, or compares the stacks with buildKit's output, where
 * matchInventory pairs each inventory stack with a kit stack not yet used, by method_7973. The
 * enchant overloads and the splash, lingering and tipped key helpers are shared by the item table
 * and by layouts that name potion entries.
 */
package com.lanlelio.H;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import com.lanlelio.O.MatchMode;

import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_3489;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;

/**
 * All members are static, so callers use the two tables and the helpers without an instance.
 */
public class Kits {

    /**
     * Maps a kit key (the MatchMode keys plus "empty") to a map from slot index to ITEMS key. It
     * is initialised before ITEMS. That order is fine because createLayouts only builds strings.
     * ITEMS is read later, when buildKit runs.
     */
    public static final HashMap<String, HashMap<Integer, String>> LAYOUTS = createLayouts();

    /**
     * Holds one stack instance per key. buildKit hands out these same instances, so a slot that
     * gets the key "totem" holds the object stored here.
     */
    public static final HashMap<String, class_1799> ITEMS = createItems();

    /**
     * Every potion key is POT_PREFIX followed by one kind prefix and the registry id, e.g.
     * tippedKey gives "pot-" + "tip-" + id = "pot-tip-<id>".
     */
    private static final String POT_PREFIX = "pot-";
    private static final String SPLASH_PREFIX = "spl-";
    private static final String LINGERING_PREFIX = "ling-";
    private static final String TIPPED_PREFIX = "tip-";

    /**
     * Each MatchMode key maps to its own layout builder, and "empty" maps to an empty layout.
     * Adding a kit needs an entry here, or getLayout falls back to an empty layout.
     */
    private static HashMap<String, HashMap<Integer, String>> createLayouts() {
        HashMap<String, HashMap<Integer, String>> map = new HashMap<>();
        map.put(MatchMode.CRYSTAL.getKey(), crystalLayout());
        map.put(MatchMode.NETHPOT.getKey(), nethpotLayout());
        map.put(MatchMode.SWORD.getKey(), swordLayout());
        map.put(MatchMode.AXE.getKey(), axeLayout());
        map.put(MatchMode.SMP.getKey(), smpLayout());
        map.put(MatchMode.UHC.getKey(), uhcLayout());
        map.put("empty", emptyLayout());
        return map;
    }

    /**
     * Resolves each slot's key through ITEMS. A key missing from ITEMS yields a new field_8162
     * stack for that slot instead of a null value. An unknown kit yields an empty map.
     */
    public static HashMap<Integer, class_1799> buildKit(String kit) {
        return new HashMap<>() {
            {
                // Each iteration adds one slot, so the result has exactly as many entries as the
                // layout, filler stacks included.
                for (var e : getLayout(kit).entrySet())
                    put(e.getKey(), ITEMS.getOrDefault(e.getValue(), new class_1799(class_1802.field_8162)));
            }
        };
    }

    /**
     * HashMap.getOrDefault also covers a null kit, because LAYOUTS never holds a null key, so null
     * gives an empty layout too.
     */
    private static HashMap<Integer, String> getLayout(String kit) {
        return LAYOUTS.getOrDefault(kit, emptyLayout());
    }

    /**
     * Returns a new map on every call, so no two callers share the same empty layout.
     */
    public static HashMap<Integer, String> emptyLayout() {
        return new HashMap<>();
    }

    /**
     * Inside the double-brace initialiser, size() is the number of entries added so far, so
     * consecutive put(size(), ...) calls number the slots 0, 1, 2 and so on. Here 41 puts give
     * slots 0 to 40, and the first entry lands in slot 0.
     */
    private static HashMap<Integer, String> crystalLayout() {
        return new HashMap<>() {
            {
                put(size(), "crystal_sword_kb1");
                put(size(), "totem");
                put(size(), "16pearls");
                put(size(), "crystal_obsidian");
                put(size(), "crystal_crystal");
                put(size(), "gapples");

                // Counting on from the six entries above, these three take slots 6, 7 and 8.
                put(size(), "crystal_max_silk_pick");
                put(size(), "crystal_glowstone");
                put(size(), "crystal_anchor");

                put(size(), "16pearls");
                put(size(), "16pearls");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "totem");

                put(size(), "crystal_shield");
                put(size(), "crystal_obsidian");
                put(size(), "xpbottles");

                put(size(), "16pearls");
                put(size(), "16pearls");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "totem");

                put(size(), "crystal_axe");
                put(size(), "crystal_crystal");
                put(size(), "xpbottles");

                put(size(), "16pearls");
                put(size(), "16pearls");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "totem");

                put(size(), "crystal_crossbow_multishot");
                // This key must match one generated by the loop over CrystalKitItems.POTION_PAIRS in
                // createItems, where tipped stacks are created with a count of 64.
                put(size(), tippedKey(class_1847.field_8964));
                put(size(), "xpbottles");

                // After 36 earlier entries these five take slots 36 to 40, the same indices that
                // swordLayout and axeLayout set explicitly for the last five items.
                put(size(), "crystal_prot_neth_boots");
                put(size(), "crystal_blastprot_neth_leggings");
                put(size(), "crystal_prot_neth_chest");
                put(size(), "crystal_prot_neth_helmet");
                put(size(), "totem");
            }
        };
    }

    /**
     * Uses the same size() numbering. Four rows of nine fill slots 0 to 35, and the last five
     * entries take 36 to 40.
     */
    private static HashMap<Integer, String> nethpotLayout() {
        return new HashMap<>() {
            {
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "totem");
                put(size(), "sharpness_neth_sword");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "xpbottles");
                put(size(), "xpbottles");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "maxed_neth_boots");
                put(size(), "maxed_neth_leggings");
                put(size(), "maxed_neth_chestplate");
                put(size(), "maxed_neth_helmet");
                put(size(), "gapples");

            }
        };
    }

    private static HashMap<Integer, String> nethpotLayoutDuplicate() {
        return new HashMap<>() {
            {
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "totem");
                put(size(), "sharpness_neth_sword");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "totem");
                put(size(), "totem");
                put(size(), "xpbottles");
                put(size(), "xpbottles");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "healing");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");

                put(size(), "maxed_neth_boots");
                put(size(), "maxed_neth_leggings");
                put(size(), "maxed_neth_chestplate");
                put(size(), "maxed_neth_helmet");
                put(size(), "gapples");

            }
        };
    }

    /**
     * Only five entries, so matchInventory rejects any inventory with more than five occupied
     * slots for this kit.
     */
    private static HashMap<Integer, String> swordLayout() {
        return new HashMap<>() {
            {
                put(0, "unbreaking_diamond_sword");
                put(39, "prot3_diamond_helmet");
                put(38, "prot3_diamond_chestplate");
                put(37, "prot3_diamond_leggings");
                put(36, "prot3_diamond_boots");
            }
        };
    }

    /**
     * Slots are set explicitly and 0, 1, 6 and 7 stay unset. The kit has ten entries in all.
     */
    private static HashMap<Integer, String> axeLayout() {
        return new HashMap<>() {
            {
                put(2, "crossbow");
                put(3, "diamond_axe");
                put(4, "diamond_sword");
                put(5, "bow");

                put(8, "six_arrows");
                put(40, "shield");
                put(39, "diamond_helmet");
                put(38, "diamond_chestplate");
                put(37, "diamond_leggings");
                put(36, "diamond_boots");
            }
        };
    }

    /**
     * Four rows of nine fill slots 0 to 35 through size(), and the five entries at the end take 36
     * to 40.
     */
    private static HashMap<Integer, String> smpLayout() {
        return new HashMap<>() {
            {
                put(size(), "gapples");
                put(size(), "totem");
                put(size(), "maxed_neth_axe");
                put(size(), "maxed_kb1_neth_sword");
                put(size(), "maxed_neth_sword");
                put(size(), "pearls");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "fire_resistance");

                put(size(), "xpbottles");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");

                put(size(), "xpbottles");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "pearls");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "fire_resistance");

                put(size(), "gapples");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "pearls");
                put(size(), "strength");
                put(size(), "swiftness");
                put(size(), "fire_resistance");

                put(size(), "smp_maxed_neth_boots");
                put(size(), "maxed_neth_leggings");
                put(size(), "maxed_neth_chestplate");
                put(size(), "maxed_neth_helmet");
                put(size(), "maxed_shield");
            }
        };
    }

    /**
     * The first nine puts run while the keys are still 0 to n-1, so size() gives 0 to 8. After
     * that, slots are given explicitly. A size()-based put placed after the explicit ones could
     * land on an index already in use. The layout ends with 21 entries.
     */
    private static HashMap<Integer, String> uhcLayout() {
        return new HashMap<>() {
            {
                put(size(), "power1_bow");
                put(size(), "piercing1_crossbow");
                put(size(), "lava");
                put(size(), "sharp4_diamond_sword");
                put(size(), "sharp1_diamond_axe");
                put(size(), "water");
                put(size(), "8_cobwebs");
                put(size(), "13_gapples");
                put(size(), "cobblestone");

                // Slots 10 and 16 to 21 stay unset, and "cobblestone", "lava" and "water" repeat
                // here as separate slots.
                put(9, "16_arrows");
                put(11, "cobblestone");
                put(12, "lava");
                put(13, "water");
                put(14, "water");
                put(15, "water");
                put(22, "e2_diamond_pickaxe");

                put(39, "prot3_diamond_helmet");
                put(38, "prot2_diamond_chestplate");
                put(37, "prot3_diamond_leggings");
                put(36, "prot3_diamond_boots");
                put(40, "unbreaking_shield");

            }
        };
    }

    /**
     * Every value is built once, here. The enchant helpers decide each stack's count and
     * enchantment levels, and later puts with an existing key replace the earlier stack.
     */
    private static HashMap<String, class_1799> createItems() {
        return new HashMap<>() {
            {

                // "crystal" and "crystal_crystal" hold equal contents as separate instances, and
                // crystalLayout refers only to "crystal_crystal".
                put("crystal", new class_1799(class_1802.field_8301, 64));


                // ╔═══════════════╗
                // ║    Axe Kit    ║
                // ╚═══════════════╝
                put("shield", new class_1799(class_1802.field_8255));
                put("crossbow", new class_1799(class_1802.field_8399));
                put("bow", new class_1799(class_1802.field_8102));
                put("six_arrows", new class_1799(class_1802.field_8107, 6));

                // ╔═══════════════╗
                // ║ Diamond Gear  ║
                // ╚═══════════════╝
                put("diamond_sword", new class_1799(class_1802.field_8802));
                put("diamond_axe", new class_1799(class_1802.field_8556));
                put("diamond_helmet", new class_1799(class_1802.field_8805));
                put("diamond_chestplate", new class_1799(class_1802.field_8058));
                put("diamond_leggings", new class_1799(class_1802.field_8348));
                put("diamond_boots", new class_1799(class_1802.field_8285));
                // With one class_1887 argument this resolves to the varargs item overload, so
                // field_9119 gets its method_8183 level.
                put("unbreaking_diamond_sword", enchant(class_1802.field_8802, class_1893.field_9119));
                // The inner call builds the stack with field_9119 at its method_8183 level. The
                // outer call picks the (stack, enchantment, int) overload and adds field_9111 at
                // level 3 to that same stack.
                put("prot3_diamond_helmet", enchant(enchant(class_1802.field_8805, class_1893.field_9119), class_1893.field_9111, 3));
                put("prot3_diamond_chestplate", enchant(enchant(class_1802.field_8058, class_1893.field_9119), class_1893.field_9111, 3));
                put("prot3_diamond_leggings", enchant(enchant(class_1802.field_8348, class_1893.field_9119), class_1893.field_9111, 3));
                put("prot3_diamond_boots", enchant(enchant(class_1802.field_8285, class_1893.field_9119), class_1893.field_9111, 3));

                // ╔═══════════════╗
                // ║ Netherite Set ║
                // ╚═══════════════╝
                put("maxed_neth_helmet", enchant(class_1802.field_22027, class_1893.field_9111, class_1893.field_9119, class_1893.field_9101));
                put("maxed_neth_chestplate", enchant(class_1802.field_22028, class_1893.field_9111, class_1893.field_9119, class_1893.field_9101));
                put("maxed_neth_leggings", enchant(class_1802.field_22029, class_1893.field_9111, class_1893.field_9119, class_1893.field_9101));
                put("maxed_neth_boots", enchant(class_1802.field_22030, class_1893.field_9111, class_1893.field_9119, class_1893.field_9101));

                // ╔═══════════════╗
                // ║  Nether Kit   ║
                // ╚═══════════════╝
                put("sharpness_neth_sword", enchant(class_1802.field_22022, new class_1887[]{class_1893.field_9118, class_1893.field_9119}));
                // shulkerWithContents writes this one field_8288 stack into all 27 container
                // slots.
                put("totemshulker", shulkerWithContents(new class_1799(class_1802.field_8288)));
                put("totem", new class_1799(class_1802.field_8288));
                put("xpbottles", new class_1799(class_1802.field_8287, 64));
                put("gapples", new class_1799(class_1802.field_8463, 64));
                // Each potion entry passes a new field_8436 stack and a class_1847 entry to
                // method_8061 and stores the result.
                put("strength", class_1844.method_8061(new class_1799(class_1802.field_8436), class_1847.field_8993));
                put("swiftness", class_1844.method_8061(new class_1799(class_1802.field_8436), class_1847.field_8966));
                put("healing", class_1844.method_8061(new class_1799(class_1802.field_8436), class_1847.field_8980));

                // ╔═══════════════╗
                // ║    SMP Kit    ║
                // ╚═══════════════╝
                put("maxed_neth_sword", enchant(class_1802.field_22022, class_1893.field_9118, class_1893.field_9119, class_1893.field_9124));
                // The inner stack first gets field_9121 at level 1 and is renamed through
                // method_7977. The outer varargs call then adds three more enchantments at their
                // method_8183 levels.
                put("maxed_kb1_neth_sword", enchant(enchant(class_1802.field_22022, class_1893.field_9121, 1).method_7977(class_2561.method_43470("KB1 Sword")),
                        class_1893.field_9118, class_1893.field_9124, class_1893.field_9119));
                put("maxed_neth_axe", enchant(class_1802.field_22025, new class_1887[]{class_1893.field_9118, class_1893.field_9119}));
                put("smp_maxed_neth_boots", enchant(class_1802.field_22030, class_1893.field_9111, class_1893.field_9119, class_1893.field_9101, class_1893.field_9129, class_1893.field_38223));
                put("maxed_shield", enchant(class_1802.field_8255, new class_1887[]{class_1893.field_9119, class_1893.field_9101}));
                put("pearls", new class_1799(class_1802.field_8634, 16));
                put("fire_resistance", class_1844.method_8061(new class_1799(class_1802.field_8436), class_1847.field_8969));

                // ╔═══════════════╗
                // ║    UHC Kit    ║
                // ╚═══════════════╝
                put("lava", new class_1799(class_1802.field_8187));
                put("water", new class_1799(class_1802.field_8705));
                put("8_cobwebs", new class_1799(class_1802.field_8786, 8));
                put("cobblestone", new class_1799(class_1802.field_20412, 64));
                put("13_gapples", new class_1799(class_1802.field_8463, 13));
                put("16_arrows", new class_1799(class_1802.field_8107, 16));
                put("prot2_diamond_chestplate", enchant(enchant(class_1802.field_8058, class_1893.field_9119), class_1893.field_9111, 2));
                put("sharp4_diamond_sword", enchant(class_1802.field_8802, class_1893.field_9118, 4));
                put("sharp1_diamond_axe", enchant(class_1802.field_8556, class_1893.field_9118, 1));
                put("e2_diamond_pickaxe", enchant(class_1802.field_8377, class_1893.field_9131, 2));
                put("unbreaking_shield", enchant(class_1802.field_8255, class_1893.field_9119));
                put("power1_bow", enchant(class_1802.field_8102, class_1893.field_9103, 1));
                put("piercing1_crossbow", enchant(class_1802.field_8399, class_1893.field_9132, 1));

                // ╔═══════════════╗
                // ║   Crystal Kit ║
                // ╚═══════════════╝

                put("crystal_prot_neth_helmet", enchant(class_1802.field_22027, class_1893.field_9111, class_1893.field_9105, class_1893.field_9127, class_1893.field_9119, class_1893.field_9101));
                put("crystal_prot_neth_chest", enchant(class_1802.field_22028, class_1893.field_9111, class_1893.field_9119, class_1893.field_9101));
                put("crystal_prot_neth_leggings", enchant(class_1802.field_22029, class_1893.field_9111, class_1893.field_38223, class_1893.field_9119, class_1893.field_9101));
                put("crystal_prot_neth_boots", enchant(class_1802.field_22030, class_1893.field_9111, class_1893.field_9128, class_1893.field_23071, class_1893.field_9119, class_1893.field_9101, class_1893.field_9129));
                put("crystal_blastprot_neth_helmet", enchant(class_1802.field_22027, class_1893.field_9107, class_1893.field_9105, class_1893.field_9127, class_1893.field_9119, class_1893.field_9101));
                put("crystal_blastprot_neth_chest", enchant(class_1802.field_22028, class_1893.field_9107, class_1893.field_9119, class_1893.field_9101));
                put("crystal_blastprot_neth_leggings", enchant(class_1802.field_22029, class_1893.field_9107, class_1893.field_38223, class_1893.field_9119, class_1893.field_9101));
                put("crystal_blastprot_neth_boots", enchant(class_1802.field_22030, class_1893.field_9107, class_1893.field_9128, class_1893.field_23071, class_1893.field_9119, class_1893.field_9101, class_1893.field_9129));
                put("crystal_prot_diamond_helmet", enchant(class_1802.field_8805, class_1893.field_9111, class_1893.field_9105, class_1893.field_9127, class_1893.field_9119, class_1893.field_9101));
                put("crystal_prot_diamond_chest", enchant(class_1802.field_8058, class_1893.field_9111, class_1893.field_9119, class_1893.field_9101));
                put("crystal_prot_diamond_leggings", enchant(class_1802.field_8348, class_1893.field_9111, class_1893.field_38223, class_1893.field_9119, class_1893.field_9101));
                put("crystal_prot_diamond_boots", enchant(class_1802.field_8285, class_1893.field_9111, class_1893.field_9128, class_1893.field_23071, class_1893.field_9119, class_1893.field_9101, class_1893.field_9129));
                put("crystal_blastprot_diamond_helmet", enchant(class_1802.field_8805, class_1893.field_9107, class_1893.field_9105, class_1893.field_9127, class_1893.field_9119, class_1893.field_9101));
                put("crystal_blastprot_diamond_chest", enchant(class_1802.field_8058, class_1893.field_9107, class_1893.field_9119, class_1893.field_9101));
                put("crystal_blastprot_diamond_leggings", enchant(class_1802.field_8348, class_1893.field_9107, class_1893.field_38223, class_1893.field_9119, class_1893.field_9101));
                put("crystal_blastprot_diamond_boots", enchant(class_1802.field_8285, class_1893.field_9107, class_1893.field_9128, class_1893.field_23071, class_1893.field_9119, class_1893.field_9101, class_1893.field_9129));
                put("crystal_axe", enchant(class_1802.field_22025, class_1893.field_9118, class_1893.field_9131, class_1893.field_9130, class_1893.field_9119, class_1893.field_9101));
                put("crystal_sword_nokb", enchant(class_1802.field_22022, class_1893.field_9118, class_1893.field_9110, class_1893.field_9119, class_1893.field_9101));
                // The name is set before any enchantment. field_9121 is pinned to level 1, and the
                // other four use method_8183.
                put("crystal_sword_kb1", enchant(enchant(new class_1799(class_1802.field_22022).method_7977(class_2561.method_43470("KB1 Sword")), class_1893.field_9121, 1), class_1893.field_9118, class_1893.field_9110, class_1893.field_9119, class_1893.field_9101));
                // Unlike the kb1 entry, field_9121 is passed through varargs here, so it gets its
                // method_8183 level.
                put("crystal_sword_kb2", enchant(new class_1799(class_1802.field_22022).method_7977(class_2561.method_43470("KB2 Sword")), class_1893.field_9121, class_1893.field_9118, class_1893.field_9110, class_1893.field_9119, class_1893.field_9101));
                put("crystal_shield", enchant(class_1802.field_8255, class_1893.field_9119, class_1893.field_9101));
                put("crystal_crystal", new class_1799(class_1802.field_8301, 64));
                put("crystal_obsidian", new class_1799(class_1802.field_8281, 64));
                put("crystal_anchor", new class_1799(class_1802.field_23141, 64));
                put("crystal_glowstone", new class_1799(class_1802.field_8801, 64));
                put("crystal_spectral_arrow", new class_1799(class_1802.field_8236, 64));
                put("crystal_crossbow_multishot", enchant(class_1802.field_8399, class_1893.field_9108, class_1893.field_9098, class_1893.field_9119, class_1893.field_9101));
                put("crystal_piercing", enchant(class_1802.field_8399, class_1893.field_9132, class_1893.field_9098, class_1893.field_9119, class_1893.field_9101));
                put("crystal_bow_mending", enchant(class_1802.field_8102, class_1893.field_9101, class_1893.field_9126, class_1893.field_9116, class_1893.field_9103, class_1893.field_9119));
                put("crystal_bow_infinity", enchant(class_1802.field_8102, class_1893.field_9125, class_1893.field_9126, class_1893.field_9116, class_1893.field_9103, class_1893.field_9119));
                put("crystal_arrows", new class_1799(class_1802.field_8107, 64));
                put("crystal_max_fortune_pick", enchant(class_1802.field_22024, class_1893.field_9130, class_1893.field_9131, class_1893.field_9119, class_1893.field_9101));
                put("crystal_max_silk_pick", enchant(class_1802.field_22024, class_1893.field_9099, class_1893.field_9131, class_1893.field_9119, class_1893.field_9101));
                put("64carrots", new class_1799(class_1802.field_8071, 64));
                put("64steak", new class_1799(class_1802.field_8176, 64));
                put("64chorus", new class_1799(class_1802.field_8233, 16));
                put("16honey", new class_1799(class_1802.field_20417, 16));
                put("16pearls", new class_1799(class_1802.field_8634, 16));
                // Each pair registers splash, lingering and tipped keys for pair[0], and for
                // pair[1] as well when it is not null. A layout using tippedKey(...) finds its
                // stack here only if that potion appears in CrystalKitItems.POTION_PAIRS; otherwise
                // buildKit substitutes a field_8162 stack. A repeated key overwrites the earlier stack.
                for (var pair : CrystalKitItems.POTION_PAIRS) {
                    class_1842 mainEntry = pair[0];
                    put(splashKey(mainEntry), class_1844.method_8061(new class_1799(class_1802.field_8436), mainEntry));
                    put(lingeringKey(mainEntry), class_1844.method_8061(new class_1799(class_1802.field_8150), mainEntry));
                    put(tippedKey(mainEntry), class_1844.method_8061(new class_1799(class_1802.field_8087, 64), mainEntry));
                    if (pair[1] != null) {
                        class_1842 extendedEntry = pair[1];
                        put(splashKey(extendedEntry), class_1844.method_8061(new class_1799(class_1802.field_8436), extendedEntry));
                        put(lingeringKey(extendedEntry), class_1844.method_8061(new class_1799(class_1802.field_8150), extendedEntry));
                        put(tippedKey(extendedEntry), class_1844.method_8061(new class_1799(class_1802.field_8087, 64), extendedEntry));
                    }
                }
                put("crystal_hoe", enchant(class_1802.field_22026, class_1893.field_9099, class_1893.field_9131, class_1893.field_9119, class_1893.field_9101));
                put("crystal_trident", enchant(class_1802.field_8547, class_1893.field_9104, class_1893.field_9119, class_1893.field_9101));
                put("crystal_shears", enchant(class_1802.field_8868, new class_1887[]{class_1893.field_9119, class_1893.field_9101}));
                put("crystal_fishrod", enchant(class_1802.field_8378, new class_1887[]{class_1893.field_9119, class_1893.field_9101}));
                put("crystal_flintsteel", enchant(class_1802.field_8884, new class_1887[]{class_1893.field_9119, class_1893.field_9101}));
                put("crystal_puffer", new class_1799(class_1802.field_8108));
                put("crystal_sponge", new class_1799(class_1802.field_8535, 64));
                put("crystal_web", new class_1799(class_1802.field_8786, 64));
                put("crystal_cobble", new class_1799(class_1802.field_20412, 64));
                put("crystal_logs", new class_1799(class_1802.field_8583, 64));

                // Uses method_30163 for the name, where the sword entries use method_43470.
                put("the_stick", new class_1799(class_1802.field_8600, 1).method_7977(class_2561.method_30163("The Stick")));

                // ╔═══════════════╗
                // ║   DEFAULT     ║
                // ╚═══════════════╝
                put("crystal_nothing", new class_1799(class_1802.field_8162));
                put("nothing", new class_1799(class_1802.field_8162));
            }
        };
    }

    /**
     * Splash, lingering and tipped keys differ only in the middle prefix. The potion's identifier
     * comes from the class_7923.field_41179 lookup, and the same helpers serve createItems and
     * crystalLayout.
     */
    public static String splashKey(class_1842 potion) {
        return POT_PREFIX + SPLASH_PREFIX + class_7923.field_41179.method_10221(potion);
    }
    public static String lingeringKey(class_1842 potion) {
        return POT_PREFIX + LINGERING_PREFIX + class_7923.field_41179.method_10221(potion);
    }
    public static String tippedKey(class_1842 potion) {
        return POT_PREFIX + TIPPED_PREFIX + class_7923.field_41179.method_10221(potion);
    }

    /**
     * Builds a new stack of the item, with the count method_7882 returns for it, and adds each
     * enchantment in order at its own method_8183 level. An empty array leaves the stack
     * unenchanted.
     */
    static class_1799 enchant(class_1792 item, class_1887... enchantments) {
        class_1799 s = new class_1799(item, item.method_7882());
        for (var e : enchantments) {
            s.method_7978(e, e.method_8183());
        }
        return s;
    }

    /**
     * Changes the given stack itself and returns it, which lets a call chain onto another enchant
     * or a method_7977 rename.
     */
    static class_1799 enchant(class_1799 s, class_1887... enchantments) {
        for (var e : enchantments) {
            s.method_7978(e, e.method_8183());
        }
        return s;
    }

    /**
     * Same as the varargs item overload but with one enchantment at an explicit level, e.g. level
     * 4 for "sharp4_diamond_sword".
     */
    static class_1799 enchant(class_1792 item, class_1887 enchantment, int level) {
        class_1799 s = new class_1799(item, item.method_7882());
        s.method_7978(enchantment, level);
        return s;
    }

    /**
     * Adds one enchantment at an explicit level to an existing stack and returns that stack, as
     * used for the level-3 field_9111 on the prot3 armour.
     */
    static class_1799 enchant(class_1799 s, class_1887 enchantment, int level) {
        s.method_7978(enchantment, level);
        return s;
    }

    /**
     * The inventory is flattened first by collectItems, so both overloads run the same checks.
     */
    public static String validate(class_1661 inv, String kit) {
        return validate(collectItems(inv), kit);
    }

    /**
     * Returns null when the inventory is acceptable, otherwise a message. The crystal kit is
     * checked against stack caps and against CrystalKitItems.ALLOWED_STACKS instead of its own
     * layout. Every other kit is checked against the stacks buildKit produces.
     */
    public static String validate(HashMap<Integer, class_1799> items, String kit) {
        // Objects.equals lets a null kit through to the else branch. There getLayout gives an
        // empty kit, so any occupied slot fails and an empty inventory passes.
        if (Objects.equals(kit, MatchMode.CRYSTAL.getKey())) {
            // The cap check runs first, so an inventory over both caps reports the totem message,
            // not an unmatched stack.
            String m = checkTotemsAndArrows(items);
            if (m != null) return m;
            m = matchInventory(items, CrystalKitItems.ALLOWED_STACKS);
            if (m != null) return m;
        } else {
            // Matching uses only buildKit's values, so slot positions from the layout play no
            // part.
            String m = matchInventory(items, buildKit(kit).values());
            if (m != null) return m;
        }
        return null;
    }

    /**
     * Merges the three lists of class_1661 into one map with running indices. If field_7547 held
     * 36 entries and field_7548 held four, field_7548 would map to 36 to 39 and the first
     * field_7544 entry to 40.
     */
    @NotNull
    private static HashMap<Integer, class_1799> collectItems(class_1661 inv) {
        HashMap<Integer, class_1799> items = new HashMap<>();
        for (int i = 0; i < inv.field_7547.size(); i++) {
            class_1799 stack = inv.field_7547.get(i);
            // The map gets method_7972's result, not the list element, and a stack for which
            // method_7960 is true is left out, so its index is absent.
            class_1799 cloned = stack.method_7972();
            if (!cloned.method_7960()) items.put(i, cloned);
        }
        for (int i = 0; i < inv.field_7548.size(); i++) {
            class_1799 stack = inv.field_7548.get(i);
            class_1799 cloned = stack.method_7972();
            // The offset is the size of field_7547, so indices from the two lists cannot collide.
            if (!cloned.method_7960()) items.put(i + inv.field_7547.size(), cloned);
        }
        for (int i = 0; i < inv.field_7544.size(); i++) {
            class_1799 stack = inv.field_7544.get(i);
            class_1799 cloned = stack.method_7972();
            // The offset adds both earlier list sizes, so this list continues after them.
            if (!cloned.method_7960()) items.put(i + inv.field_7547.size() + inv.field_7548.size(), cloned);
        }
        return items;
    }

    /**
     * Returns the first cap that is broken, or null. Both caps are strict, so exactly 14 totem
     * stacks or exactly 64 arrows still pass.
     */
    private static String checkTotemsAndArrows(HashMap<Integer, class_1799> items) {
        // countItem counts stacks, not items, so 15 single-item field_8288 stacks fail here while
        // one stack of many would count once.
        if (countItem(items, class_1802.field_8288) > 14) return "More than 14 Totems equipped";
        // A lambda can only capture effectively final locals, so the AtomicInteger serves as a
        // mutable counter.
        AtomicInteger arrCount = new AtomicInteger();
        items.values().forEach(s -> {
            // Any stack matching tag field_18317 adds its whole method_7947 count, e.g. stacks of
            // 40 and 30 give 70 and fail.
            if (s.method_31573(class_3489.field_18317)) {
                arrCount.addAndGet(s.method_7947());
            }
        });
        if (arrCount.get() > 64) return "More than 64 Arrows equipped";
        return null;
    }

    // Counts stacks of the given item, not the total item count
    private static int countItem(HashMap<Integer, class_1799> items, class_1792 item) {
        // Compares method_7909 with equals and ignores method_7947, so three stacks of any size
        // count as 3.
        AtomicInteger count = new AtomicInteger();
        items.values().forEach(s -> {
            if (s.method_7909().equals(item)) count.incrementAndGet();
        });
        return count.get();
    }

    /**
     * Slot positions are ignored; each inventory stack has to match a kit stack by method_7973
     * that no earlier stack matched. The size check fails early when more slots are occupied than the kit has
     * entries. Filler field_8162 stacks in the kit count toward that limit. The first stack with
     * no match ends the check, and the message carries its method_7947 count and method_7964 name.
     * Returns null when every stack matches.
     */
    public static String matchInventory(Map<Integer, class_1799> inventory, Collection<class_1799> kitItems) {
        // e.g. swordLayout has five entries, so six occupied slots fail here before any stack is
        // compared.
        if (inventory.size() > kitItems.size()) return "Inventory contains invalid items";
        // The kit stacks are copied through method_7972 into a new list, so removing matches never
        // touches the caller's collection or ITEMS.
        List<class_1799> itemsCopy = new ArrayList<>();
        for (class_1799 ki : kitItems) {
            itemsCopy.add(ki.method_7972());
        }
        for (class_1799 ki : inventory.values()) {
            if (containsStack(itemsCopy, ki)) {
                // The first matching copy is taken out, so each kit stack satisfies at most one
                // inventory stack. With two "xpbottles" entries in nethpotLayout, a third equal
                // stack finds no copy left and fails.
                itemsCopy.remove(itemsCopy.stream().filter(s -> class_1799.method_7973(ki, s)).findFirst().get());
            } else {
                // The message gives the offending stack's count and its method_7964 text, e.g. a
                // count of 3 followed by the name.
                String m = "Inventory contains invalid item stack: " + ki.method_7947() + " " + ki.method_7964().getString();
                return m;
            }
        }
        return null;
    }


    /**
     * A stack for which method_7960 is true yields a plain field_8545 stack with no contents and
     * no "Totems" name.
     */
    private static class_1799 shulkerWithContents(class_1799 stack) {
        class_1799 shulker = new class_1799(class_1802.field_8545);
        if (stack.method_7960()) return shulker;

        // Create container with 27 slots
        class_2499 items = new class_2499();
        // Each of the 27 entries is its own class_2487 holding a "Slot" byte from 0 to 26 plus the
        // stack written by method_7953, so every slot holds the same contents.
        for (int i = 0; i < 27; ++i) {
            class_2487 stackNbt = new class_2487();
            stackNbt.method_10567("Slot", (byte) i);
            stack.method_7953(stackNbt);
            items.add(stackNbt);
        }

        if (!items.isEmpty()) {
            class_2487 containerNbt = new class_2487();
            containerNbt.method_10566("Items", items);
            // Stores the "Items" list under class_2591.field_11896 through
            // class_1747.method_38073, with the field_8545 stack as target.
            class_1747.method_38073(shulker, class_2591.field_11896, containerNbt);
        }
        // The name is fixed, whatever stack was passed in.
        shulker.method_7977(class_2561.method_30163("Totems"));
        return shulker;
    }


    /**
     * Linear scan that returns true on the first method_7973 match, with the probe stack as first
     * argument. An empty list gives false.
     */
    public static boolean containsStack(List<class_1799> list, class_1799 stack) {
        for (class_1799 s : list) {
            if (class_1799.method_7973(stack, s)) return true;
        }
        return false;
    }

}
