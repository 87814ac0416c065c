// Stand-in for Minecraft's NbtString (host stand-in, not the host).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public class class_2519 implements class_2520 {
    /**
     * This type object has an empty body, while Minecraft's NbtString.TYPE reads, skips and names
     * string tags.
     */
    public static final class_4614<class_2519> field_21045 = new class_4614<>() {
    };
    private final String value;

    private class_2519(String value) {
        this.value = value;
    }

    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public byte method_10711() {
        return 8;
    }

    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeUTF(this.value);
    }

    @Override
    public String method_10714() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2519 s && s.value.equals(this.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return "\"" + this.value.replace("\"", "\\\"") + "\"";
    }
}
