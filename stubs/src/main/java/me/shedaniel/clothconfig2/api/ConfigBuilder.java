// Stand-in for Cloth Config's ConfigBuilder (host stand-in, not the library): collects the parent, title,
// categories and saving runnable, and builds the config screen from them.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private class_437 parent;
    /**
     * The default title is the literal "Config" in this stub, where Cloth Config uses a
     * translatable key.
     */
    private class_2561 title = class_2561.method_43470("Config");
    private boolean transparentBackground;
    private Runnable savingRunnable = () -> {
    };
    private final List<ConfigCategory> categories = new ArrayList<>();

    private ConfigBuilder() {
    }

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    /** The category of that name, made on first use. */
    public ConfigCategory getOrCreateCategory(class_2561 name) {
        for (ConfigCategory category : this.categories) {
            if (category.getCategoryKey().getString().equals(name.getString())) {
                return category;
            }
        }
        ConfigCategory category = new ConfigCategory(name);
        this.categories.add(category);
        return category;
    }

    public ConfigEntryBuilder entryBuilder() {
        return ConfigEntryBuilder.create();
    }

    public class_437 build() {
        return new ClothConfigScreen(this.parent, this.title, this.categories, this.transparentBackground, this.savingRunnable);
    }
}
