// Stand-in for Minecraft's NbtIntArray (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Unlike the host's int array tag, which is a list of int tags, this has no list operations.
 */
public class class_2495 implements class_2520 {
    public static final class_4614<class_2495> field_21036 = new class_4614<>() {
    };
    private final int[] value;

    public class_2495(int[] value) {
        this.value = value;
    }

    public int[] method_10588() {
        return this.value;
    }

    @Override
    public byte method_10711() {
        return 11;
    }

    @Override
    public class_2520 method_10707() {
        return new class_2495(this.value.clone());
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(this.value.length);
        for (int i : this.value) {
            output.writeInt(i);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 a && Arrays.equals(a.value, this.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "[I;" + Arrays.toString(this.value).replaceAll("[\\[\\] ]", "") + "]";
    }
}
