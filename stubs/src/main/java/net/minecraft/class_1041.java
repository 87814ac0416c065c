// Stand-in for Minecraft's Window (host stand-in, not the host): a 1920x1080 framebuffer (unless resized) and a GUI scale.
package net.minecraft;

public final class class_1041 {
    private int framebufferWidth = 1920;
    private int framebufferHeight = 1080;
    private double scaleFactor = 3.0;

    class_1041(class_310 client) {
    }

    /** The native window handle; the stand-in has no native window. */
    public long method_4490() {
        return 0L;
    }

    public int method_4480() {
        return this.framebufferWidth;
    }

    public int method_4507() {
        return this.framebufferHeight;
    }

    /** The framebuffer takes that size, as when the window is moved to a monitor of that size (not a host member). */
    public void resize(int width, int height) {
        this.framebufferWidth = width;
        this.framebufferHeight = height;
    }

    public double method_4495() {
        return this.scaleFactor;
    }

    public void method_15997(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public int method_4486() {
        int w = (int) (this.framebufferWidth / this.scaleFactor);
        return this.framebufferWidth / this.scaleFactor > w ? w + 1 : w;
    }

    public int method_4502() {
        int h = (int) (this.framebufferHeight / this.scaleFactor);
        return this.framebufferHeight / this.scaleFactor > h ? h + 1 : h;
    }

    /** The largest scale up to guiScale (0 = auto) at which the GUI still fits, as the host computes it. */
    public int method_4476(int guiScale, boolean forceUnicodeFont) {
        int i = 1;
        while (i != guiScale && i < this.framebufferWidth && i < this.framebufferHeight
                && this.framebufferWidth / (i + 1) >= 320 && this.framebufferHeight / (i + 1) >= 240) {
            ++i;
        }
        // forceUnicodeFont is ignored here, while the host's Window raises an odd result to the
        // next even scale when it is set.
        return i;
    }
}
