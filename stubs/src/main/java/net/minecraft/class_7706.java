// Stand-in for Minecraft's ItemGroups (host stand-in, not the host): the display context the tabs were last
// built for, and the host's own search tab (the stand-in host has no other item tabs).
package net.minecraft;

public final class class_7706 {
    public static class_1761.class_8128 field_42466;
    private static final class_1761 SEARCH = class_1761.method_47307(class_1761.class_7915.field_41049, 6)
            .method_47321(class_2561.method_43471("itemGroup.search")).type(class_1761.class_7916.field_41055).special().method_47324();

    /** Rebuilds the host's tabs when the context changes; true when it did. */
    public static boolean method_47330(class_7699 enabledFeatures, boolean operatorEnabled, class_7225.class_7874 lookup) {
        if (field_42466 != null && !field_42466.method_48932(enabledFeatures, operatorEnabled, lookup)) {
            return false;
        }
        field_42466 = new class_1761.class_8128(enabledFeatures, operatorEnabled, lookup);
        SEARCH.method_47306(field_42466);
        return true;
    }

    public static class_1761 method_47344() {
        return SEARCH;
    }
}
