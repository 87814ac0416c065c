// Stand-in for Cloth Config's IntegerSliderEntry (host stand-in, not the library): a slider from min to
// max; a click sets the value from where it lands, Left and Right step it by one.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {
    private final int min;
    private final int max;

    public IntegerSliderEntry(class_2561 fieldName, int min, int max, int value, int defaultValue, Consumer<Integer> saveConsumer, class_2561[] tooltip) {
        super(fieldName, value, defaultValue, saveConsumer, tooltip);
        this.min = min;
        this.max = max;
    }

    @Override
    protected String valueText() {
        return String.valueOf(this.getValue());
    }

    private void set(int value) {
        this.setValue(Math.max(this.min, Math.min(this.max, value)));
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        double fraction = (mouseX - this.method_46426()) / Math.max(1, this.method_25368() - 1);
        this.set(this.min + (int) Math.round(fraction * (this.max - this.min)));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 263 || keyCode == 262) {
            this.set(this.getValue() + (keyCode == 263 ? -1 : 1));
            return true;
        }
        return false;
    }
}
