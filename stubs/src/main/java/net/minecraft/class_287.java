// Stand-in for Minecraft's BufferBuilder (host stand-in, not the host): counts the vertices of the shape
// being built; nothing is drawn.
package net.minecraft;

public class class_287 implements class_4588 {
    private int vertices;
    private class_293 format;

    /**
     * Unlike the host, a repeated begin is not rejected, and the vertex setters drop their
     * arguments instead of storing them.
     */
    public void method_1328(class_293.class_5596 drawMode, class_293 format) {
        this.vertices = 0;
        this.format = format;
    }

    @Override
    public class_4588 method_22912(double x, double y, double z) {
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public void method_1344() {
        this.vertices++;
    }

    public class_7433 method_1326() {
        class_7433 built = new class_7433(this.vertices, this.format);
        this.vertices = 0;
        return built;
    }

    public static class class_7433 {
        public final int vertexCount;
        public final class_293 format;

        class_7433(int vertexCount, class_293 format) {
            this.vertexCount = vertexCount;
            this.format = format;
        }
    }
}
