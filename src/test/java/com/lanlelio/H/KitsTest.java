/*
 * Builds each match mode's kit as a slot-to-stack map, changes single slots, and checks what
 * Kits.validate returns for that mode's key. Null means the inventory is accepted; otherwise the
 * result is a message. A swapped or foreign item is named by count and name, and an extra stack
 * gets only a general message. The crystal kit is checked against totem and arrow caps rather than
 * exact slots.
 */
package com.lanlelio.H;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanlelio.O.MatchMode;

import java.util.HashMap;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

/**
 * Kits.validate against each kit's own inventory and against wrong ones.
 */
public class KitsTest {
    /**
     * Every call fills a new HashMap, so the put calls in one test cannot reach the inventory
     * another test builds.
     */
    private static HashMap<Integer, class_1799> kit(MatchMode mode) {
        HashMap<Integer, class_1799> items = new HashMap<>();
        Kits.buildKit(mode.getKey()).forEach((slot, stack) -> items.put(slot, stack.method_7972()));
        return items;
    }

    @Test
    void everyKitsOwnInventoryPasses() {
        for (MatchMode mode : MatchMode.values()) {
            assertNull(Kits.validate(kit(mode), mode.getKey()), mode.name());
        }
    }

    @Test
    void aSecondSwordInPlaceOfAPotionIsNamed() {
        HashMap<Integer, class_1799> items = kit(MatchMode.NETHPOT);
        // The extra sword is reported as count 1 followed by the item's translation key.
        items.put(0, Kits.ITEMS.get("sharpness_neth_sword").method_7972());
        assertEquals("Inventory contains invalid item stack: 1 item.minecraft.netherite_sword", Kits.validate(items, MatchMode.NETHPOT.getKey()));
    }

    @Test
    void moreStacksThanTheKitHasAreRefused() {
        HashMap<Integer, class_1799> items = kit(MatchMode.SWORD);
        // Adding a second sword to the sword kit gives the general message instead of naming a
        // stack.
        items.put(1, Kits.ITEMS.get("unbreaking_diamond_sword").method_7972());
        assertEquals("Inventory contains invalid items", Kits.validate(items, MatchMode.SWORD.getKey()));
    }

    @Test
    void aForeignItemIsNamed() {
        HashMap<Integer, class_1799> items = kit(MatchMode.AXE);
        items.put(2, Kits.ITEMS.get("the_stick").method_7972());
        assertEquals("Inventory contains invalid item stack: 1 The Stick", Kits.validate(items, MatchMode.AXE.getKey()));
        HashMap<Integer, class_1799> crystal = kit(MatchMode.CRYSTAL);
        crystal.put(2, Kits.ITEMS.get("the_stick").method_7972());
        assertEquals("Inventory contains invalid item stack: 1 The Stick", Kits.validate(crystal, MatchMode.CRYSTAL.getKey()));
    }

    @Test
    void theCrystalKitMayBeRearrangedWithinItsTotemAndArrowCaps() {
        HashMap<Integer, class_1799> items = kit(MatchMode.CRYSTAL);
        // Obsidian may sit in slots 2 and 9 in place of the kit's own items, and validate still
        // returns null.
        items.put(2, Kits.ITEMS.get("crystal_obsidian").method_7972());
        items.put(9, Kits.ITEMS.get("crystal_obsidian").method_7972());
        assertNull(Kits.validate(items, MatchMode.CRYSTAL.getKey()), "two more obsidian stacks in place of pearls");
        // Before this put, the kit passed with slot 2 as obsidian, so it held at most 14 totems;
        // one more stack makes the expected message fire. The arrows below work the same way: 64
        // already in the kit plus 64 more is 128, over the cap of 64.
        items.put(2, new class_1799(class_1802.field_8288));
        assertEquals("More than 14 Totems equipped", Kits.validate(items, MatchMode.CRYSTAL.getKey()));
        items.put(2, new class_1799(class_1802.field_8107, 64));
        assertEquals("More than 64 Arrows equipped", Kits.validate(items, MatchMode.CRYSTAL.getKey()), "64 tipped arrows are in the kit already");
    }
}
