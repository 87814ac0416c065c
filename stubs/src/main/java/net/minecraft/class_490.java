// Stand-in for Minecraft's InventoryScreen (host stand-in, not the host): the player's inventory panel.
package net.minecraft;

public class class_490 extends class_485<class_1723> {
    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
    }

    /**
     * Draws nothing; Minecraft's draws the panel texture and the player model.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    }
}
