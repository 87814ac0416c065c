// Stand-in for Minecraft's Item (host stand-in, not the host): the kind of a stack, its stack limit and its
// translated name (from its id in the item registry).
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private String translationKey;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public final int method_7882() {
        return this.maxCount;
    }

    /** "item.<namespace>.<path>" of the item's registry id. */
    public String method_7876() {
        if (this.translationKey == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            // An unregistered item gives "item.unregistered"; Minecraft's fallback key differs.
            this.translationKey = id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return this.translationKey;
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(this.method_7876());
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(this.method_7876());
    }

    /** The features the item needs; all stand-in items are vanilla ones. */
    public class_7699 method_45322() {
        return class_7701.field_40183;
    }

    /** Whether the item takes a click of the stack it is in onto a slot (bundles do); none here. */
    public boolean method_31565(class_1799 stack, class_1735 slot, class_5536 clickType, class_1657 player) {
        return false;
    }

    /** Whether the item takes a click of another stack onto it (bundles do); none here. */
    public boolean method_31566(class_1799 stack, class_1799 otherStack, class_1735 slot, class_5536 clickType, class_1657 player, class_5630 cursorStackReference) {
        return false;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "unregistered" : id.method_12832();
    }

    public static class class_1793 {
        int maxCount = 64;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** A damageable item stacks to one. */
        public class_1793 method_7895(int maxDamage) {
            // maxDamage is ignored; Minecraft also stores it as the item's durability.
            this.maxCount = 1;
            return this;
        }
    }
}
