// Stand-in for Minecraft's NbtByteArray (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2479 implements class_2520 {
    private final byte[] value;

    public class_2479(byte[] value) {
        this.value = value;
    }

    public byte[] method_10521() {
        return this.value;
    }

    @Override
    public byte method_10711() {
        return 7;
    }

    @Override
    public class_2520 method_10707() {
        return new class_2479(this.value.clone());
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeInt(this.value.length);
        output.write(this.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2479 a && Arrays.equals(a.value, this.value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.value);
    }

    @Override
    public String toString() {
        // Shows only the length, where the host writes each byte, as in [B;1B,2B].
        return "[B;" + this.value.length + " bytes]";
    }
}
