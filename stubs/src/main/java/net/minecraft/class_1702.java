// Stand-in for Minecraft's HungerManager (host stand-in, not the host): food level and saturation, read from
// NBT as the host does.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void method_7584(class_2487 nbt) {
        if (nbt.method_10573("foodLevel", 99)) {
            this.foodLevel = nbt.method_10550("foodLevel");
            // Tick timer and exhaustion are not read; Minecraft reads both.
            this.saturationLevel = nbt.method_10583("foodSaturationLevel");
        }
    }

    public int method_7586() {
        return this.foodLevel;
    }

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public float method_7589() {
        return this.saturationLevel;
    }
}
