// Stand-in for Minecraft's VertexConsumer (host stand-in, not the host): only what the mod calls; vertices
// are counted, nothing is drawn.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface class_4588 {
    class_4588 method_22912(double x, double y, double z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    void method_1344();

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this.method_1336((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return this.method_22912(v.x(), v.y(), v.z());
    }
}
