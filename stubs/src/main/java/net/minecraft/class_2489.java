// Stand-in for Minecraft's NbtDouble (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2489 extends class_2514 {
    private final double value;

    private class_2489(double value) {
        this.value = value;
    }

    /**
     * Always builds a new tag, where the host's factory returns one shared tag for 0.0.
     */
    public static class_2489 method_23241(double value) {
        return new class_2489(value);
    }

    @Override
    public byte method_10711() {
        return 6;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeDouble(this.value);
    }

    @Override
    public Number method_10702() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "d";
    }
}
