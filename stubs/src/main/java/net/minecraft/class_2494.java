// Stand-in for Minecraft's NbtFloat (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2494 extends class_2514 {
    private final float value;

    private class_2494(float value) {
        this.value = value;
    }

    /**
     * Always builds a new tag, where the host's factory returns one shared tag for 0.0F.
     */
    public static class_2494 method_23244(float value) {
        return new class_2494(value);
    }

    @Override
    public byte method_10711() {
        return 5;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeFloat(this.value);
    }

    @Override
    public Number method_10702() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value + "f";
    }
}
