// Stand-in for Minecraft's ItemTags (host stand-in, not the host): the item tags the mod names. Their items
// are bound in class_1802, as the host's data pack binds them.
package net.minecraft;

public final class class_3489 {
    private static final class_5321<class_2378<class_1792>> ITEM = class_5321.method_29180(new class_2960("item"));
    public static final class_6862<class_1792> field_18317 = class_6862.method_40092(ITEM, new class_2960("arrows"));
}
