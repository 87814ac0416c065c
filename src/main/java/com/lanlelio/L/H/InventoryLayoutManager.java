/*
 * Keeps one stored layout per mode string in the shared static map
 * PreferredInventoryScreen.preferredDefaultInvHashMap; each layout maps a flat slot number to a
 * stack. populateDefaults fills every mode from ClientSettings.loadLayout. After that, an instance
 * bound to one mode reads and writes only its own entry through currentMap. applyToInventory
 * copies that entry into PreferredInventoryScreen.playerInventory, and save does the reverse: it
 * reads an inventory into the entry and persists it through ClientSettings.saveLayout.
 * resetToDefault and ensureDefaults fall back to the kit from Kits.buildKit, and because the map
 * is static, instances for the same mode see each other's changes.
 */
package com.lanlelio.L.H;

import com.lanlelio.LanleLioClient;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;

/**
 * Holds the stored slot layout for one mode in PreferredInventoryScreen.preferredDefaultInvHashMap.
 */
@Environment(value= EnvType.CLIENT)
public class InventoryLayoutManager{
    /**
     * The key of this instance's entry in preferredDefaultInvHashMap. It is also handed to
     * Kits.validate, Kits.buildKit and ClientSettings.saveLayout, so one string ties together the
     * stored layout, its default kit and its saved copy.
     */
    final String mode;

    public InventoryLayoutManager(String mode) {
        this.mode = mode;
    }

/**
 * Stores, for every value of com.lanlelio.O.MatchMode, the map that
 * com.lanlelio.S.ClientSettings.loadLayout returns for it.
 * Each mode string must already be a key, or putDefault throws.
 */
public static void populateDefaults(){
    com.lanlelio.O.MatchMode[] modes = com.lanlelio.O.MatchMode.values();
        for (com.lanlelio.O.MatchMode mode : modes) {
        String modeString = mode.getKey();
            // The slot count is read from PreferredInventoryScreen.playerInventory at call time,
            // so that inventory must already be set when this runs.
            putDefault(
                modeString,
                com.lanlelio.S.ClientSettings.loadLayout(modeString, com.lanlelio.H.Kits.ITEMS,
                        PreferredInventoryScreen.playerInventory.method_5439()));
    }
}

    /**
     * The cursor is cleared before the map is replaced and written into the inventory.
     */
    void resetToDefault() {
        PreferredInventoryScreen.playerScreenHandler.method_34254(class_1799.field_8037);
        // The kit replaces the whole entry, so every slot saved earlier for this mode is lost, and
        // applyToInventory then writes only the kit's slots.
        putDefault(mode, com.lanlelio.H.Kits.buildKit(mode));
        applyToInventory();
    }


    /**
     * Only replaces a key that already exists; an unknown mode throws.
     */
    static void putDefault(String key, HashMap<Integer, class_1799> stacks){
    // The test is containsKey, so a mode present with a null value passes and is overwritten; only
    // an absent key throws.
    if (!PreferredInventoryScreen.preferredDefaultInvHashMap.containsKey(key))
        throw new RuntimeException("How does this even happen? Default inventory screen was created for mode " + key + " which wasn't in array");
    PreferredInventoryScreen.preferredDefaultInvHashMap.put(key, stacks);
}

    void ensureDefaults(){
        // An empty layout counts as missing and is replaced by the default.
        if (currentMap().entrySet().size() == 0)
            resetToDefault();
    }
    /**
     * All three lists are cleared first, so slots without an entry end up empty. Copies are
     * written, so the stored stacks stay apart from the inventory.
     */
    void applyToInventory() {
        PreferredInventoryScreen.playerInventory.field_7547.clear();
        PreferredInventoryScreen.playerInventory.field_7548.clear();
        PreferredInventoryScreen.playerInventory.field_7544.clear();
        for (Map.Entry<Integer, class_1799> entry : currentMap().entrySet()){
            int slot = entry.getKey();
            class_1799 stack = entry.getValue().method_7972();
            // Each key goes straight to method_5447 as its slot index, so keys must use the flat
            // numbering that save produces.
            PreferredInventoryScreen.playerInventory.method_5447(slot, stack);
        }
    }

    void save(class_1661 inventory){
        try {
            // A non-null result is a message to show; in that case nothing is saved.
            String arrangeText = com.lanlelio.H.Kits.validate(inventory,mode);
            if (arrangeText!= null){
                LanleLioClient.popup("Could not update inventory arrangement", arrangeText);
                return;
            }
            // Removes keys 0 up to the slot count minus one first, so entries from an earlier save
            // do not survive.
            for (int i=0; i<inventory.method_5439(); i++) {
                currentMap().remove(i);
            }
            // Empty stacks are removed instead of stored, so the entry holds only occupied slots.
            // Saving an all-empty inventory leaves an empty entry, which ensureDefaults later
            // treats as missing and replaces with the kit.
            for (int i=0; i<inventory.field_7547.size(); i++) {
                class_1799 stack = inventory.field_7547.get(i);
                int slot = i;
                if (stack.method_7960()) {
                    currentMap().remove(slot);
                } else {
                    currentMap().put(slot, stack.method_7972());
                }
            }
            for (int i=0; i<inventory.field_7548.size(); i++) {
                class_1799 stack = inventory.field_7548.get(i);
                // Keys are flat slot numbers: field_7548 follows field_7547, and field_7544
                // follows both. With sizes 36 and 4, index 0 of field_7544 becomes key 40.
                int slot = i + inventory.field_7547.size();
                if (stack.method_7960()) {
                    currentMap().remove(slot);
                } else {
                    currentMap().put(slot, stack.method_7972());
                }
            }
            for (int i=0; i<inventory.field_7544.size(); i++) {
                class_1799 stack = inventory.field_7544.get(i);
                int slot = i + inventory.field_7547.size() + inventory.field_7548.size();
                if (stack.method_7960()) {
                    currentMap().remove(slot);
                } else {
                    currentMap().put(slot, stack.method_7972());
                }
            }
            // Written out only after the map is fully updated.
            com.lanlelio.S.ClientSettings.saveLayout(mode, currentMap(), com.lanlelio.H.Kits.ITEMS,inventory.method_5439());
            LanleLioClient.popup("Inventory Saved!");
        }
        catch (Exception e) {
            e.printStackTrace();
            class_310.method_1551().method_20493(() -> {
                class_310.method_1551().method_1566().method_1999(new class_370(class_370.class_371.field_23774, class_2561.method_43470("Couldn't save inventory"), class_2561.method_43470(e.getMessage())));
            });
        }
    }

    /**
     * Returns null for a mode that is not a key, and every caller uses the result directly, so the
     * mode must be in the map before any instance method runs.
     */
    private HashMap<Integer, class_1799> currentMap(){
        return PreferredInventoryScreen.preferredDefaultInvHashMap.get(mode);
    }
}
