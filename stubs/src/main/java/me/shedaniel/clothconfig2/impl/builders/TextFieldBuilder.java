// Stand-in for Cloth Config's TextFieldBuilder (host stand-in, not the library).
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.gui.entries.StringListEntry;
import net.minecraft.class_2561;

public class TextFieldBuilder {
    private final class_2561 fieldName;
    private final String value;
    private String defaultValue;
    private Consumer<String> saveConsumer;
    private class_2561[] tooltip;

    public TextFieldBuilder(class_2561 fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public TextFieldBuilder setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public TextFieldBuilder setTooltip(class_2561... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public TextFieldBuilder setSaveConsumer(Consumer<String> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public StringListEntry build() {
        return new StringListEntry(this.fieldName, this.value, this.defaultValue, this.saveConsumer, this.tooltip);
    }
}
