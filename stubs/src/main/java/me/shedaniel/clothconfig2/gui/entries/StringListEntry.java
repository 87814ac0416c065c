// Stand-in for Cloth Config's StringListEntry (host stand-in, not the library): a text field; typed
// characters are added, Backspace removes the last.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class StringListEntry extends AbstractConfigListEntry<String> {
    public StringListEntry(class_2561 fieldName, String value, String defaultValue, Consumer<String> saveConsumer, class_2561[] tooltip) {
        super(fieldName, value, defaultValue, saveConsumer, tooltip);
    }

    @Override
    protected String valueText() {
        return this.getValue();
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        this.setValue(this.getValue() + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 259 && !this.getValue().isEmpty()) {
            this.setValue(this.getValue().substring(0, this.getValue().length() - 1));
            return true;
        }
        return false;
    }
}
