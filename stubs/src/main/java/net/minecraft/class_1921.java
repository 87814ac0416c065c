// Stand-in for Minecraft's RenderLayer (host stand-in, not the host): only what the mod calls.
package net.minecraft;

public class class_1921 {
    private static final class_1921 GUI = new class_1921();

    public static class_1921 method_51784() {
        return GUI;
    }
}
