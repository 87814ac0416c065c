// Stand-in for Minecraft's NbtLongArray (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2501 implements class_2520 {
    private final long[] value;

    public class_2501(long[] value) {
        this.value = value;
    }

    public long[] method_10615() {
        return this.value;
    }

    @Override
    public byte method_10711() {
        return 12;
    }

    @Override
    public class_2520 method_10707() {
        return new class_2501(this.value.clone());
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(this.value.length);
        for (long l : this.value) {
            output.writeLong(l);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2501 a && Arrays.equals(a.value, this.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.value);
    }

    @Override
    public String toString() {
        // Values carry no L suffix, unlike the host's text form, as in [L;1L,2L].
        return "[L;" + Arrays.toString(this.value).replaceAll("[\\[\\] ]", "") + "]";
    }
}
