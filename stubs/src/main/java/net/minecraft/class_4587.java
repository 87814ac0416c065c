// Stand-in for Minecraft's MatrixStack (host stand-in, not the host): a real stack of JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        this.stack.add(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_46416(float x, float y, float z) {
        this.method_23760().method_23761().translate(x, y, z);
    }

    public void method_22904(double x, double y, double z) {
        this.method_46416((float) x, (float) y, (float) z);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 entry = this.method_23760();
        entry.method_23761().scale(x, y, z);
        // A uniform negative scale leaves normals unflipped and a non-uniform one is not
        // renormalized; Minecraft flips the first and divides the second by a cube root.
        if (x != y || y != z) {
            entry.method_23762().scale(1.0f / x, 1.0f / y, 1.0f / z);
        }
    }

    public void method_22907(Quaternionf quaternion) {
        class_4665 entry = this.method_23760();
        entry.method_23761().rotate(quaternion);
        entry.method_23762().rotate(quaternion);
    }

    public void method_22903() {
        class_4665 entry = this.stack.getLast();
        this.stack.addLast(new class_4665(new Matrix4f(entry.method_23761()), new Matrix3f(entry.method_23762())));
    }

    public void method_22909() {
        this.stack.removeLast();
    }

    public class_4665 method_23760() {
        return this.stack.getLast();
    }

    public boolean method_22911() {
        return this.stack.size() == 1;
    }

    public static final class class_4665 {
        private final Matrix4f positionMatrix;
        private final Matrix3f normalMatrix;

        class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
            this.positionMatrix = positionMatrix;
            this.normalMatrix = normalMatrix;
        }

        public Matrix4f method_23761() {
            return this.positionMatrix;
        }

        public Matrix3f method_23762() {
            return this.normalMatrix;
        }
    }
}
