// Stand-in for Cloth Config's AbstractConfigListEntry (host stand-in, not the library): one setting on a
// config screen. It holds the value being edited and hands it to its save consumer when the screen saves.
// Here each entry is one widget labelled "<name>: <value>".
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_7919;

public abstract class AbstractConfigListEntry<T> extends class_339 {
    private final class_2561 fieldName;
    private final T defaultValue;
    private final Consumer<T> saveConsumer;
    private T value;

    protected AbstractConfigListEntry(class_2561 fieldName, T value, T defaultValue, Consumer<T> saveConsumer, class_2561[] tooltip) {
        super(0, 0, 300, 20, fieldName);
        this.fieldName = fieldName;
        this.defaultValue = defaultValue;
        this.saveConsumer = saveConsumer;
        // Only the first tooltip line is shown in this stub; Cloth Config shows every line.
        if (tooltip != null && tooltip.length > 0) {
            this.method_47400(class_7919.method_47407(tooltip[0]));
        }
        this.setValue(value);
    }

    public T getValue() {
        return this.value;
    }

    /**
     * Cloth Config returns the default wrapped in an Optional; this stub returns it bare, null for
     * a text field with no default set.
     */
    public T getDefaultValue() {
        return this.defaultValue;
    }

    protected void setValue(T value) {
        this.value = value;
        this.method_25355(class_2561.method_43470(this.fieldName.getString() + ": " + this.valueText()));
    }

    protected abstract String valueText();

    /** Hands the value to the save consumer. */
    public void save() {
        if (this.saveConsumer != null) {
            this.saveConsumer.accept(this.value);
        }
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27535(class_310.method_1551().field_1772, this.method_25369(), this.method_46426(), this.method_46427() + 6, 0xFFFFFF);
    }
}
