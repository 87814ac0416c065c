// Stand-in for Minecraft's Inventory (host stand-in, not the host): indexed stacks.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    class_1799 method_5434(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    default int method_5444() {
        return 64;
    }

    /**
     * This default has an empty body, while the host's Inventory leaves markDirty abstract.
     */
    default void method_5431() {
    }
}
