// Stand-in for Minecraft's ScreenRect (host stand-in, not the host): a rectangle on the screen.
package net.minecraft;

public final class class_8030 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public class_8030(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int left() {
        return this.x;
    }

    public int top() {
        return this.y;
    }

    public int comp_1196() {
        return this.width;
    }

    public int comp_1197() {
        return this.height;
    }

    public int method_49619() {
        return this.y + this.height;
    }
}
