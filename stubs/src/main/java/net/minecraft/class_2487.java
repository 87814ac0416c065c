// Stand-in for Minecraft's NbtCompound (host stand-in, not the host): named tags, with the typed getters
// and setters of the host (a missing or mistyped entry reads as 0, empty or a new tag).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries;

    public class_2487() {
        // Keeps entries in insertion order, so iteration, writing and toString follow it; the
        // host's compound uses a HashMap with no set order.
        this(new LinkedHashMap<>());
    }

    protected class_2487(Map<String, class_2520> entries) {
        this.entries = entries;
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    public Set<String> method_10541() {
        return this.entries.keySet();
    }

    public int method_10546() {
        return this.entries.size();
    }

    public boolean method_33133() {
        return this.entries.isEmpty();
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return this.entries.put(key, element);
    }

    public void method_10567(String key, byte value) {
        this.entries.put(key, class_2481.method_23233(value));
    }

    public void method_10575(String key, short value) {
        this.entries.put(key, class_2516.method_23254(value));
    }

    public void method_10569(String key, int value) {
        this.entries.put(key, class_2497.method_23247(value));
    }

    public void method_10544(String key, long value) {
        this.entries.put(key, class_2503.method_23251(value));
    }

    public void method_10548(String key, float value) {
        this.entries.put(key, class_2494.method_23244(value));
    }

    public void method_10549(String key, double value) {
        this.entries.put(key, class_2489.method_23241(value));
    }

    public void method_10582(String key, String value) {
        this.entries.put(key, class_2519.method_23256(value));
    }

    public void method_10570(String key, byte[] value) {
        this.entries.put(key, new class_2479(value));
    }

    public void method_10539(String key, int[] value) {
        this.entries.put(key, new class_2495(value));
    }

    public void method_10564(String key, long[] value) {
        this.entries.put(key, new class_2501(value));
    }

    public void method_10556(String key, boolean value) {
        this.method_10567(key, (byte) (value ? 1 : 0));
    }

    public void method_25927(String key, UUID uuid) {
        this.entries.put(key, class_2512.method_25929(uuid));
    }

    public UUID method_25926(String key) {
        return class_2512.method_25930(this.method_10580(key));
    }

    public boolean method_25928(String key) {
        class_2520 element = this.method_10580(key);
        return element instanceof class_2495 a && a.method_10588().length == 4;
    }

    public class_2520 method_10580(String key) {
        return this.entries.get(key);
    }

    /** The type id of the entry, 0 when missing. */
    public byte method_10540(String key) {
        class_2520 element = this.entries.get(key);
        return element == null ? 0 : element.method_10711();
    }

    public boolean method_10545(String key) {
        return this.entries.containsKey(key);
    }

    /** Whether the entry has the type; 99 stands for any number type. */
    public boolean method_10573(String key, int type) {
        byte actual = this.method_10540(key);
        if (actual == type) {
            return true;
        }
        return type == 99 && actual >= 1 && actual <= 6;
    }

    private class_2514 number(String key) {
        return this.method_10573(key, 99) ? (class_2514) this.entries.get(key) : null;
    }

    public byte method_10571(String key) {
        class_2514 n = this.number(key);
        return n == null ? 0 : n.method_10698();
    }

    public short method_10568(String key) {
        class_2514 n = this.number(key);
        return n == null ? 0 : n.method_10696();
    }

    public int method_10550(String key) {
        class_2514 n = this.number(key);
        return n == null ? 0 : n.method_10701();
    }

    public long method_10537(String key) {
        class_2514 n = this.number(key);
        return n == null ? 0L : n.method_10699();
    }

    public float method_10583(String key) {
        class_2514 n = this.number(key);
        return n == null ? 0.0f : n.method_10700();
    }

    public double method_10574(String key) {
        class_2514 n = this.number(key);
        return n == null ? 0.0 : n.method_10697();
    }

    public boolean method_10577(String key) {
        return this.method_10571(key) != 0;
    }

    public String method_10558(String key) {
        return this.method_10573(key, 8) ? this.entries.get(key).method_10714() : "";
    }

    public byte[] method_10547(String key) {
        return this.method_10573(key, 7) ? ((class_2479) this.entries.get(key)).method_10521() : new byte[0];
    }

    public int[] method_10561(String key) {
        return this.method_10573(key, 11) ? ((class_2495) this.entries.get(key)).method_10588() : new int[0];
    }

    public long[] method_10565(String key) {
        return this.method_10573(key, 12) ? ((class_2501) this.entries.get(key)).method_10615() : new long[0];
    }

    /** The stored compound itself (so changes to it are kept), or a new empty one. */
    public class_2487 method_10562(String key) {
        return this.method_10573(key, 10) ? (class_2487) this.entries.get(key) : new class_2487();
    }

    /** The stored list itself when it is empty or holds the type, else a new empty one. */
    public class_2499 method_10554(String key, int type) {
        if (this.method_10573(key, 9)) {
            class_2499 list = (class_2499) this.entries.get(key);
            if (list.isEmpty() || list.method_10601() == type) {
                return list;
            }
        }
        return new class_2499();
    }

    public void method_10551(String key) {
        this.entries.remove(key);
    }

    /** Copies every entry of the other compound into this one, merging nested compounds. */
    public class_2487 method_10543(class_2487 source) {
        for (Map.Entry<String, class_2520> entry : source.entries.entrySet()) {
            class_2520 element = entry.getValue();
            if (element instanceof class_2487 c && this.method_10573(entry.getKey(), 10)) {
                this.method_10562(entry.getKey()).method_10543(c);
            } else {
                this.entries.put(entry.getKey(), element.method_10707());
            }
        }
        return this;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        this.entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    @Override
    public class_2520 method_10707() {
        return this.method_10553();
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        for (Map.Entry<String, class_2520> entry : this.entries.entrySet()) {
            output.writeByte(entry.getValue().method_10711());
            output.writeUTF(entry.getKey());
            entry.getValue().method_10713(output);
        }
        output.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(this.entries);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("{");
        for (Map.Entry<String, class_2520> entry : this.entries.entrySet()) {
            if (s.length() > 1) {
                s.append(',');
            }
            // Keys go out unquoted; the host's text form quotes keys that hold characters other
            // than letters, digits and . _ + -.
            s.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return s.append('}').toString();
    }
}
