// Stand-in for Cloth Config's BooleanToggleBuilder (host stand-in, not the library).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;
import net.minecraft.class_2561;

public class BooleanToggleBuilder {
    private final class_2561 fieldName;
    private final boolean value;
    /**
     * Left unset, the default is false in this stub, while Cloth Config then has no default at
     * all.
     */
    private boolean defaultValue;
    private Consumer<Boolean> saveConsumer;
    private class_2561[] tooltip;

    public BooleanToggleBuilder(class_2561 fieldName, boolean value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public BooleanToggleBuilder setTooltip(class_2561... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public BooleanListEntry build() {
        return new BooleanListEntry(this.fieldName, this.value, this.defaultValue, this.saveConsumer, this.tooltip);
    }
}
