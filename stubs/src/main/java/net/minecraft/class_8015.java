// Stand-in for Minecraft's GuiNavigationType (host stand-in, not the host): how the player moves through
// the GUI; the stand-in is driven by the mouse.
package net.minecraft;

public enum class_8015 {
    field_41779,
    field_41780,
    field_41781;

    public boolean method_48183() {
        return this == field_41781;
    }
}
