// Stand-in for Cloth Config's BooleanListEntry (host stand-in, not the library): a click flips the value.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {
    public BooleanListEntry(class_2561 fieldName, boolean value, boolean defaultValue, Consumer<Boolean> saveConsumer, class_2561[] tooltip) {
        super(fieldName, value, defaultValue, saveConsumer, tooltip);
    }

    @Override
    protected String valueText() {
        return this.getValue() ? "Yes" : "No";
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        this.setValue(!this.getValue());
    }
}
