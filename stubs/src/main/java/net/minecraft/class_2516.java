// Stand-in for Minecraft's NbtShort (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2516 extends class_2514 {
    private final short value;

    private class_2516(short value) {
        this.value = value;
    }

    public static class_2516 method_23254(short value) {
        // A new instance is made for every value, unlike Minecraft's NbtShort.of, which hands out
        // cached instances for small values.
        return new class_2516(value);
    }

    @Override
    public byte method_10711() {
        return 2;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeShort(this.value);
    }

    @Override
    public Number method_10702() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "s";
    }
}
