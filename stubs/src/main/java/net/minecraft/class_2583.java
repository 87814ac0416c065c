// Stand-in for Minecraft's Style (host stand-in, not the host): colour, formatting flags and font.
package net.minecraft;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class), null);
    private final Integer color;
    private final Set<class_124> formats;
    private final class_2960 font;

    private class_2583(Integer color, Set<class_124> formats, class_2960 font) {
        this.color = color;
        this.formats = formats;
        this.font = font;
    }

    public Integer getColor() {
        return this.color;
    }

    public class_2960 getFont() {
        return this.font;
    }

    public boolean has(class_124 format) {
        return this.formats.contains(format);
    }

    public class_2583 method_27704(class_2960 font) {
        return new class_2583(this.color, this.formats, font);
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, this.formats, this.font);
    }

    /** Applies a formatting: a colour replaces the colour, a modifier is added. */
    public class_2583 method_27707(class_124 formatting) {
        if (formatting.method_543()) {
            return new class_2583(formatting.method_532(), this.formats, this.font);
        }
        // RESET is added as a modifier like any other here, whereas Minecraft's
        // Style.withFormatting returns the empty style for it.
        Set<class_124> formats = EnumSet.noneOf(class_124.class);
        formats.addAll(this.formats);
        formats.add(formatting);
        return new class_2583(this.color, formats, this.font);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 other && Objects.equals(this.color, other.color) && this.formats.equals(other.formats) && Objects.equals(this.font, other.font);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.color, this.formats, this.font);
    }
}
