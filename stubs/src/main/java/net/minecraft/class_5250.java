// Stand-in for Minecraft's MutableText (host stand-in, not the host).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return this.key;
    }

    public Object[] getArgs() {
        return this.args;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (this.key == null) {
            out.append(this.literal);
        } else {
            Object[] shown = new Object[this.args.length];
            for (int i = 0; i < this.args.length; i++) {
                shown[i] = this.args[i] instanceof class_2561 t ? t.getString() : this.args[i];
            }
            out.append(class_2477.translate(this.key, shown));
        }
        for (class_2561 sibling : this.siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public class_2583 method_10866() {
        return this.style;
    }

    @Override
    public List<class_2561> method_10855() {
        return this.siblings;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(this.literal, this.key, this.args);
        copy.style = this.style;
        copy.siblings.addAll(this.siblings);
        return copy;
    }

    public class_5250 method_10852(class_2561 sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String literal) {
        return this.method_10852(class_2561.method_43470(literal));
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return this.method_10862(styleUpdater.apply(this.style));
    }

    public class_5250 method_27692(class_124 formatting) {
        return this.method_10862(this.style.method_27707(formatting));
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            this.method_27692(formatting);
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && Objects.equals(this.literal, other.literal) && Objects.equals(this.key, other.key)
                && Arrays.equals(this.args, other.args) && this.style.equals(other.style) && this.siblings.equals(other.siblings);
    }

    /**
     * Unlike Minecraft's, the hash leaves out style and args, but texts that are equal still hash
     * alike because equals checks both.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.literal, this.key, this.siblings);
    }

    @Override
    public String toString() {
        return this.key == null ? "literal{" + this.literal + "}" : "translation{key='" + this.key + "', args=" + Arrays.toString(this.args) + "}";
    }
}
