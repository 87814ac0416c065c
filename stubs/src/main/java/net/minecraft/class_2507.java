// Stand-in for Minecraft's NbtIo (host stand-in, not the host): reads and writes compounds in the NBT
// binary format, plain or GZIP-compressed, as the host does.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    /** The type passed to a scanner for kinds the scan only passes over. */
    private static final class_4614<class_2520> OTHER_TYPE = new class_4614<>() {
    };

    /**
     * Reads the GZIP-compressed compound and walks it with the scanner as the host's scan does: each entry
     * is offered by type, then by name, and entered only when the scanner asks; each compound ends with
     * method_39870. Kinds other than int, long, string, int array, list and compound are passed over.
     */
    public static void method_40058(InputStream stream, class_6836 scanner) throws IOException {
        // The root's type is never offered to the scanner first, as the host's start call does;
        // the walk begins straight at the root's entries.
        scanCompound(method_10629(stream), scanner);
    }

    private static class_4614<?> scanType(class_2520 element) {
        switch (element.method_10711()) {
            case 3: return class_2497.field_21037;
            case 4: return class_2503.field_21041;
            case 8: return class_2519.field_21045;
            case 11: return class_2495.field_21036;
            default: return OTHER_TYPE;
        }
    }

    private static void scanCompound(class_2487 compound, class_6836 scanner) {
        for (String key : compound.method_10541()) {
            class_2520 element = compound.method_10580(key);
            class_4614<?> type = scanType(element);
            // Any answer other than field_36248 only skips this entry and the walk goes on; the
            // host's scanner can also leave the compound early or halt the whole scan, and the
            // host offers byte, short, float, double and their arrays as well.
            if (scanner.method_39863(type) == class_6836.class_6837.field_36248
                    && scanner.method_39865(type, key) == class_6836.class_6837.field_36248) {
                scanValue(element, scanner);
            }
        }
        scanner.method_39870();
    }

    private static void scanValue(class_2520 element, class_6836 scanner) {
        switch (element.method_10711()) {
            case 3 -> scanner.method_39860(((class_2514) element).method_10701());
            case 4 -> scanner.method_39861(((class_2514) element).method_10699());
            case 8 -> scanner.method_39862(element.method_10714());
            case 11 -> scanner.method_39868(((class_2495) element).method_10588());
            case 10 -> scanCompound((class_2487) element, scanner);
            case 9 -> {
                class_2499 list = (class_2499) element;
                class_4614<?> type = list.isEmpty() ? OTHER_TYPE : scanType(list.get(0));
                scanner.method_39864(type, list.size());
                for (int i = 0; i < list.size(); i++) {
                    if (scanner.method_39872(type, i) == class_6836.class_6837.field_36248) {
                        scanValue(list.get(i), scanner);
                    }
                }
                scanner.method_39870();
            }
            default -> {
            }
        }
    }

    public static class_2487 method_30613(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return method_10629(in);
        }
    }

    public static class_2487 method_10629(InputStream stream) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            return method_10627(in);
        }
    }

    public static void method_30614(class_2487 compound, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            method_10634(compound, out);
        }
    }

    public static void method_10634(class_2487 compound, OutputStream stream) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)))) {
            method_10628(compound, out);
        }
    }

    /** Reads a root compound: type 10, a name, then the payload. */
    public static class_2487 method_10627(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        input.readUTF();
        // Read errors reach the caller as IOException; the host wraps them in a crash report
        // instead.
        return (class_2487) read(type, input, 0);
    }

    public static void method_10628(class_2487 compound, DataOutput output) throws IOException {
        output.writeByte(10);
        output.writeUTF("");
        compound.method_10713(output);
    }

    /** Reads the payload of one tag of the given type. */
    public static class_2520 read(byte type, DataInput input, int depth) throws IOException {
        if (depth > 512) {
            // The host throws a RuntimeException past this depth rather than an IOException.
            throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        switch (type) {
            case 1: return class_2481.method_23233(input.readByte());
            case 2: return class_2516.method_23254(input.readShort());
            case 3: return class_2497.method_23247(input.readInt());
            case 4: return class_2503.method_23251(input.readLong());
            case 5: return class_2494.method_23244(input.readFloat());
            case 6: return class_2489.method_23241(input.readDouble());
            case 7: {
                byte[] bytes = new byte[input.readInt()];
                input.readFully(bytes);
                return new class_2479(bytes);
            }
            case 8: return class_2519.method_23256(input.readUTF());
            case 9: {
                byte elementType = input.readByte();
                int size = input.readInt();
                class_2499 list = new class_2499();
                for (int i = 0; i < size; i++) {
                    list.add(read(elementType, input, depth + 1));
                }
                return list;
            }
            case 10: {
                class_2487 compound = new class_2487();
                byte entryType;
                while ((entryType = input.readByte()) != 0) {
                    String key = input.readUTF();
                    compound.method_10566(key, read(entryType, input, depth + 1));
                }
                return compound;
            }
            case 11: {
                int[] ints = new int[input.readInt()];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = input.readInt();
                }
                return new class_2495(ints);
            }
            case 12: {
                long[] longs = new long[input.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = input.readLong();
                }
                return new class_2501(longs);
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }
}
