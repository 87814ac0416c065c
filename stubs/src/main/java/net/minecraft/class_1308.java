// Stand-in for Minecraft's MobEntity (host stand-in, not the host): only the equipment slot rule.
package net.minecraft;

public abstract class class_1308 {
    /**
     * The slot an item is worn in. The host asks the item's type; the stand-in's items are plain, so their id
     * decides: a helmet, chestplate, leggings or boots its armour slot, a shield the offhand, else the main hand.
     */
    public static class_1304 method_32326(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String path = id == null ? "" : id.method_12832();
        if (path.endsWith("_helmet")) {
            return class_1304.field_6169;
        } else if (path.endsWith("_chestplate")) {
            return class_1304.field_6174;
        } else if (path.endsWith("_leggings")) {
            return class_1304.field_6172;
        } else if (path.endsWith("_boots")) {
            return class_1304.field_6166;
        }
        // An elytra or a mob head falls to the main hand here, while the host wears them on the
        // chest or the head.
        return path.equals("shield") ? class_1304.field_6171 : class_1304.field_6173;
    }
}
