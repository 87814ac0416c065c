// Stand-in for Minecraft's NbtList (host stand-in, not the host): a list of tags of one type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> value = new ArrayList<>();
    private byte type = 0;

    @Override
    public byte method_10711() {
        return 9;
    }

    /** The type id of the elements, 0 while empty. */
    public byte method_10601() {
        return this.type;
    }

    @Override
    public class_2520 get(int index) {
        return this.value.get(index);
    }

    public class_2520 method_10534(int index) {
        return this.value.get(index);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        // Replaces without checking the element's type; the host's list throws
        // UnsupportedOperationException when it differs from the held type.
        return this.value.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        // An end tag (type 0) is taken here and leaves the list untyped; the host refuses to add
        // one.
        if (this.type == 0) {
            this.type = element.method_10711();
        } else if (this.type != element.method_10711()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711() + " to list of " + this.type);
        }
        this.value.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 removed = this.value.remove(index);
        if (this.value.isEmpty()) {
            this.type = 0;
        }
        return removed;
    }

    @Override
    public int size() {
        return this.value.size();
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < this.size() && this.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10603(int index) {
        return index >= 0 && index < this.size() && this.get(index) instanceof class_2499 l ? l : new class_2499();
    }

    public int method_10600(int index) {
        return index >= 0 && index < this.size() && this.get(index) instanceof class_2497 n ? n.method_10701() : 0;
    }

    public double method_10611(int index) {
        return index >= 0 && index < this.size() && this.get(index) instanceof class_2489 n ? n.method_10697() : 0.0;
    }

    public float method_10604(int index) {
        return index >= 0 && index < this.size() && this.get(index) instanceof class_2494 n ? n.method_10700() : 0.0f;
    }

    public String method_10608(int index) {
        return index >= 0 && index < this.size() ? this.get(index).method_10714() : "";
    }

    @Override
    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 element : this.value) {
            copy.add(element.method_10707());
        }
        return copy;
    }

    @Override
    public void method_10713(DataOutput output) throws IOException {
        output.writeByte(this.value.isEmpty() ? 0 : this.type);
        output.writeInt(this.value.size());
        for (class_2520 element : this.value) {
            element.method_10713(output);
        }
    }

    @Override
    public String toString() {
        // Joins elements with a comma and a space; the host's text form uses a bare comma.
        return this.value.toString();
    }
}
