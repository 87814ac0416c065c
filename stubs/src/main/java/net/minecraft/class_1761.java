// Stand-in for Minecraft's ItemGroup (host stand-in, not the host): a creative tab with its row, column,
// type, name, icon and the stacks its entry collector gives for a display context.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7915 row;
    private final int column;
    private final class_7916 type;
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;
    private final boolean special;
    private List<class_1799> displayStacks = List.of();

    class_1761(class_7915 row, int column, class_7916 type, class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector, boolean special) {
        this.row = row;
        this.column = column;
        this.type = type;
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
        this.special = special;
    }

    public static class_7913 method_47307(class_7915 location, int column) {
        return new class_7913(location, column);
    }

    public class_2561 method_7737() {
        return this.displayName;
    }

    public class_1799 method_7747() {
        // Calls the supplier every time; Minecraft keeps the first icon it gets.
        return this.iconSupplier.get();
    }

    public boolean method_7754() {
        // Always true; Minecraft's builder can turn off a tab's name.
        return true;
    }

    public boolean method_7756() {
        return this.type == class_7916.field_41052 || this.type == class_7916.field_41055;
    }

    public int method_7743() {
        return this.column;
    }

    public class_7915 method_47309() {
        return this.row;
    }

    public boolean method_7752() {
        return this.special;
    }

    public class_7916 method_47312() {
        return this.type;
    }

    /** Fills the tab's stacks from its entry collector. */
    public void method_47306(class_8128 displayContext) {
        List<class_1799> stacks = new ArrayList<>();
        // Every stack is kept; Minecraft's entries reject counts other than one and repeated
        // stacks, and skip items whose features are off.
        this.entryCollector.accept(displayContext, stacks::add);
        this.displayStacks = List.copyOf(stacks);
    }

    public Collection<class_1799> method_47313() {
        return this.displayStacks;
    }

    /** Whether an equal stack (item and NBT; any count) is in the tab. */
    public boolean method_45412(class_1799 stack) {
        return this.displayStacks.stream().anyMatch(s -> class_1799.method_31577(s, stack));
    }

    public enum class_7915 {
        field_41049, // TOP
        field_41050  // BOTTOM
    }

    public enum class_7916 {
        field_41052, // CATEGORY
        field_41053, // INVENTORY
        field_41054, // HOTBAR
        field_41055  // SEARCH
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45420(class_1799 stack);
    }

    /** What the tabs are built for: the enabled features, operator items, and the registry lookup. */
    public record class_8128(class_7699 comp_1251, boolean comp_1252, class_7225.class_7874 comp_1253) {
        /** Whether this context was built for other features, permission or lookup. */
        public boolean method_48932(class_7699 enabledFeatures, boolean hasPermissions, class_7225.class_7874 lookup) {
            return !this.comp_1251.equals(enabledFeatures) || this.comp_1252 != hasPermissions || this.comp_1253 != lookup;
        }
    }

    /** The tab builder. The first commit names none of its members; special() and type() keep readable names here. */
    public static class class_7913 {
        private final class_7915 row;
        private final int column;
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> iconSupplier = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> {
        };
        private class_7916 type = class_7916.field_41052;
        private boolean special;

        public class_7913(class_7915 row, int column) {
            this.row = row;
            this.column = column;
        }

        public class_7913 method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            this.iconSupplier = iconSupplier;
            return this;
        }

        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        /** Right-aligned: the column counts from the right edge. */
        public class_7913 special() {
            this.special = true;
            return this;
        }

        public class_7913 type(class_7916 type) {
            this.type = type;
            return this;
        }

        public class_1761 method_47324() {
            // No check here; Minecraft's build throws when a hotbar or inventory tab has an entry
            // collector.
            return new class_1761(this.row, this.column, this.type, this.displayName, this.iconSupplier, this.entryCollector, this.special);
        }
    }
}
