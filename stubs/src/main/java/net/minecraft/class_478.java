// Stand-in for Minecraft's CreativeInventoryListener (host stand-in, not the host): only a type to name.
package net.minecraft;

public class class_478 implements class_1712 {
    /**
     * Empty here; Minecraft's sends the changed creative slot to the server.
     */
    @Override
    public void method_7635(class_1703 handler, int slotId, class_1799 stack) {
    }

    @Override
    public void method_7633(class_1703 handler, int property, int value) {
    }
}
