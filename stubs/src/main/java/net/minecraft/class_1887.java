// Stand-in for Minecraft's Enchantment (host stand-in, not the host): its highest level.
package net.minecraft;

public class class_1887 {
    private final int maxLevel;

    public class_1887(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int method_8183() {
        return this.maxLevel;
    }
}
