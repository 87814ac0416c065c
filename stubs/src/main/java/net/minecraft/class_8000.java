// Stand-in for Minecraft's TooltipPositioner (host stand-in, not the host): where a tooltip goes.
package net.minecraft;

public interface class_8000 {
    /** The tooltip's top left: beside the cursor. */
    default org.joml.Vector2ic method_47944(int screenWidth, int screenHeight, int x, int y, int width, int height) {
        // The screen size is ignored here, while the game's hovered positioner keeps the tooltip
        // on screen.
        return new org.joml.Vector2i(x + 12, y - 12);
    }
}
