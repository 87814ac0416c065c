// Stand-in for Cloth Config's ConfigEntryBuilder (host stand-in, not the library): starts the builders of
// the kinds of entries the mod uses.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;
import me.shedaniel.clothconfig2.impl.builders.TextFieldBuilder;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    private ConfigEntryBuilder() {
    }

    public static ConfigEntryBuilder create() {
        return new ConfigEntryBuilder();
    }

    public BooleanToggleBuilder startBooleanToggle(class_2561 fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    public IntSliderBuilder startIntSlider(class_2561 fieldName, int value, int min, int max) {
        return new IntSliderBuilder(fieldName, value, min, max);
    }

    public TextFieldBuilder startStrField(class_2561 fieldName, String value) {
        return new TextFieldBuilder(fieldName, value);
    }
}
