// Stand-in for Minecraft's NbtElement (host stand-in, not the host): a tag with its type id, a copy, its
// text form and its binary form (the standard NBT encoding).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    /** The tag type id: 1 byte .. 6 double, 7 byte array, 8 string, 9 list, 10 compound, 11 int array, 12 long array. */
    byte method_10711();

    class_2520 method_10707();

    /** Writes the payload (no type id, no name). */
    void method_10713(DataOutput output) throws IOException;

    /** The tag as SNBT-like text. */
    default String method_10714() {
        return this.toString();
    }
}
