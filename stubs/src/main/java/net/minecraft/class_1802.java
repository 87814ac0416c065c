// Stand-in for Minecraft's Items (host stand-in, not the host): the items the mod names, registered under
// their vanilla ids.
package net.minecraft;

/**
 * Raw ids follow the order in which these fields register (air, then compass, then chest and so
 * on), while Minecraft numbers its items by its own much longer list. So a raw id taken from here
 * names another item there.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = method_7990("air", new class_1792(new class_1792.class_1793()));
    // The crystal editor's tab icons.
    public static final class_1792 field_8251 = method_7990("compass", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8106 = method_7990("chest", new class_1792(new class_1792.class_1793().method_7889(64)));
    // The items of the mod's kits (H.Kits), with the host's stack limits.
    public static final class_1792 field_20412 = method_7990("cobblestone", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_20417 = method_7990("honey_bottle", new class_1792(new class_1792.class_1793().method_7889(16)));
    /**
     * Every item but the shulker box is a plain class_1792 whose settings set only a stack limit.
     * Minecraft builds swords, bows, armour, potions and the rest from item subclasses and gives
     * tools and armour a durability.
     */
    public static final class_1792 field_22022 = method_7990("netherite_sword", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22024 = method_7990("netherite_pickaxe", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22025 = method_7990("netherite_axe", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22026 = method_7990("netherite_hoe", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22027 = method_7990("netherite_helmet", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22028 = method_7990("netherite_chestplate", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22029 = method_7990("netherite_leggings", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_22030 = method_7990("netherite_boots", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_23141 = method_7990("respawn_anchor", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8058 = method_7990("diamond_chestplate", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8071 = method_7990("golden_carrot", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8087 = method_7990("tipped_arrow", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8102 = method_7990("bow", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8107 = method_7990("arrow", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8108 = method_7990("pufferfish", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8150 = method_7990("lingering_potion", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8176 = method_7990("cooked_beef", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8187 = method_7990("lava_bucket", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8233 = method_7990("chorus_fruit", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8236 = method_7990("spectral_arrow", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8255 = method_7990("shield", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8281 = method_7990("obsidian", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8285 = method_7990("diamond_boots", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8287 = method_7990("experience_bottle", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8288 = method_7990("totem_of_undying", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8301 = method_7990("end_crystal", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8348 = method_7990("diamond_leggings", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8377 = method_7990("diamond_pickaxe", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8378 = method_7990("fishing_rod", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8399 = method_7990("crossbow", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8436 = method_7990("splash_potion", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8463 = method_7990("golden_apple", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8535 = method_7990("sponge", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8545 = method_7990("shulker_box", new class_1747(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8547 = method_7990("trident", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8556 = method_7990("diamond_axe", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8583 = method_7990("oak_log", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8600 = method_7990("stick", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8634 = method_7990("ender_pearl", new class_1792(new class_1792.class_1793().method_7889(16)));
    public static final class_1792 field_8705 = method_7990("water_bucket", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8786 = method_7990("cobweb", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8801 = method_7990("glowstone", new class_1792(new class_1792.class_1793().method_7889(64)));
    public static final class_1792 field_8802 = method_7990("diamond_sword", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8805 = method_7990("diamond_helmet", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8868 = method_7990("shears", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8884 = method_7990("flint_and_steel", new class_1792(new class_1792.class_1793().method_7889(1)));

    static {
        // The tag's members are fixed once, when this class loads, rather than refilled on each
        // data-pack load as in Minecraft.
        class_7923.field_41178.bindTag(class_3489.field_18317, field_8107, field_8087, field_8236);
    }

    private static class_1792 method_7990(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }
}
