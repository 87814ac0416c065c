// Stand-in for Minecraft's NbtInt (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2497 extends class_2514 {
    public static final class_4614<class_2497> field_21037 = new class_4614<>() {
    };
    private final int value;

    private class_2497(int value) {
        this.value = value;
    }

    public static class_2497 method_23247(int value) {
        // Always a new object; the host reuses cached instances for values from -128 to 1024.
        return new class_2497(value);
    }

    @Override
    public byte method_10711() {
        return 3;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(this.value);
    }

    @Override
    public Number method_10702() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "";
    }
}
