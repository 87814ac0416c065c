// Stand-in for Minecraft's NativeImage (host stand-in, not the host): a PNG read into an int per pixel
// (as the PNG decoder gives it), with get/set of pixels.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    private class_1011(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Not an image");
        }
        class_1011 result = new class_1011(image.getWidth(), image.getHeight());
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }

    public int method_4307() {
        return this.width;
    }

    public int method_4323() {
        return this.height;
    }

    public int method_4315(int x, int y) {
        // There is no bounds check, so an x past the width reads into the next row, while the
        // host's NativeImage throws IllegalArgumentException for a pixel outside the image.
        return this.pixels[y * this.width + x];
    }

    public void method_4305(int x, int y, int color) {
        this.pixels[y * this.width + x] = color;
    }

    @Override
    public void close() {
    }
}
