// Stand-in for Minecraft's Drawable (host stand-in, not the host).
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
