// Stand-in for Minecraft's PotionUtil (host stand-in, not the host): the potion of a stack, as its NBT "Potion".
package net.minecraft;

public final class class_1844 {
    /**
     * Always writes the id; Minecraft removes the tag for the empty potion instead.
     */
    public static class_1799 method_8061(class_1799 stack, class_1842 potion) {
        stack.method_7948().method_10582("Potion", String.valueOf(class_7923.field_41179.method_10221(potion)));
        return stack;
    }
}
