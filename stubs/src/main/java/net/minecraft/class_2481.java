// Stand-in for Minecraft's NbtByte (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2481 extends class_2514 {
    private final byte value;

    private class_2481(byte value) {
        this.value = value;
    }

    public static class_2481 method_23233(byte value) {
        // Always a new object; the host hands out cached instances for every byte value.
        return new class_2481(value);
    }

    @Override
    public byte method_10711() {
        return 1;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(this.value);
    }

    @Override
    public Number method_10702() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "b";
    }
}
