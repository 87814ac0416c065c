// Stand-in for Cloth Config's IntSliderBuilder (host stand-in, not the library).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;
import net.minecraft.class_2561;

public class IntSliderBuilder {
    private final class_2561 fieldName;
    private final int value;
    private final int min;
    private final int max;
    /**
     * Left unset, the default is 0 in this stub, while Cloth Config then has no default at all.
     */
    private int defaultValue;
    private Consumer<Integer> saveConsumer;
    private class_2561[] tooltip;

    public IntSliderBuilder(class_2561 fieldName, int value, int min, int max) {
        this.fieldName = fieldName;
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public IntSliderBuilder setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public IntSliderBuilder setTooltip(class_2561... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public IntSliderBuilder setSaveConsumer(Consumer<Integer> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public IntegerSliderEntry build() {
        return new IntegerSliderEntry(this.fieldName, this.min, this.max, this.value, this.defaultValue, this.saveConsumer, this.tooltip);
    }
}
