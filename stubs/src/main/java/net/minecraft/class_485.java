// Stand-in for Minecraft's AbstractInventoryScreen (host stand-in, not the host): a handled screen that
// also shows the player's status effects (none here).
package net.minecraft;

public abstract class class_485<T extends class_1703> extends class_465<T> {
    public class_485(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2477(context, mouseX, mouseY);
    }

    /** Draws the status effects beside the panel; the stand-in's player has none. */
    public void method_2477(class_332 context, int mouseX, int mouseY) {
    }
}
