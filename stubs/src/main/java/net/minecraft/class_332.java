// Stand-in for Minecraft's DrawContext (host stand-in, not the host): nothing is drawn; the text drawn in
// the current frame is recorded so the launcher can print it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private static final List<String> frameText = new ArrayList<>();
    private static final List<class_2960> frameTextures = new ArrayList<>();
    private static final List<class_339> frameWidgets = new ArrayList<>();
    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
    }

    /** Starts a new frame: forgets the text drawn in the last one. */
    public static void beginFrame() {
        synchronized (frameText) {
            frameText.clear();
            frameTextures.clear();
            frameWidgets.clear();
        }
    }

    /** The widgets drawn in the current frame, in drawing order (also those of a screen drawn inside another). */
    public static List<class_339> frameWidgets() {
        synchronized (frameText) {
            return new ArrayList<>(frameWidgets);
        }
    }

    static void recordWidget(class_339 widget) {
        synchronized (frameText) {
            frameWidgets.add(widget);
        }
    }

    /** The textures drawn through the buffer renderer in the current frame (class_286). */
    public static List<class_2960> frameTextures() {
        synchronized (frameText) {
            return new ArrayList<>(frameTextures);
        }
    }

    static void recordTexture(class_2960 texture) {
        synchronized (frameText) {
            frameTextures.add(texture);
        }
    }

    public static List<String> frameText() {
        synchronized (frameText) {
            return new ArrayList<>(frameText);
        }
    }

    static void record(String text) {
        if (text != null && !text.isBlank()) {
            synchronized (frameText) {
                frameText.add(text);
            }
        }
    }

    public int method_51421() {
        return this.client.method_22683().method_4486();
    }

    public int method_51443() {
        return this.client.method_22683().method_4502();
    }

    public class_4587 method_51448() {
        return this.matrices;
    }

    public class_4597.class_4598 method_51450() {
        return this.vertexConsumers;
    }

    public void method_51744() {
    }

    public void method_51741(Runnable drawCallback) {
        drawCallback.run();
    }

    public void method_51422(float red, float green, float blue, float alpha) {
    }

    /**
     * The scissor is not kept in this stub, so text that Minecraft would clip away is still
     * recorded in frameText.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }

    public void method_25292(int x1, int x2, int y, int color) {
    }

    public void method_25301(int x, int y1, int y2, int color) {
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_51737(int x1, int y1, int x2, int y2, int z, int color) {
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
    }

    public void method_49601(int x, int y, int width, int height, int color) {
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    }

    /** Records the texture in the frame (class_332.frameTextures), like the buffer renderer. */
    public void method_25291(class_2960 texture, int x, int y, int z, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        recordTexture(texture);
    }

    public void method_49697(class_2960 texture, int x, int y, int width, int height, int outerSliceSize, int centerSliceSize, int sliceWidth, int sliceHeight, int u, int v) {
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        record(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        record(text.getString());
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        return this.method_51433(textRenderer, text, x, y, color, true);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return this.method_51439(textRenderer, text, x, y, color, true);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record(text);
        // Like class_327, this ignores shadow in the returned end x, which Minecraft moves one
        // pixel further with a shadow.
        return x + textRenderer.method_1727(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        record(text.getString());
        return x + textRenderer.method_27525(text);
    }

    /** Draws an item (nothing is drawn; the launcher's slots command lists slot contents). */
    public void method_51427(class_1799 stack, int x, int y) {
    }

    /** Draws a slot's count and durability bar (not recorded, see method_51427). */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        record(text.getString());
    }

    public void method_51434(class_327 textRenderer, List<class_2561> text, int x, int y) {
        for (class_2561 line : text) {
            record(line.getString());
        }
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        record(text.getString());
        return x + textRenderer.method_30880(text);
    }
}
