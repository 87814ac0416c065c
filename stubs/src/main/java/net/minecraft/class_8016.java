// Stand-in for Minecraft's GuiNavigationPath (host stand-in, not the host): the path to the focused element.
package net.minecraft;

public interface class_8016 {
    void method_48195(boolean focused);
}
