// Stand-in for Cloth Config's ClothConfigScreen (host stand-in, not the library): shows the entries of its
// first category one per row, and "Cancel" and "Save & Quit" buttons. Saving hands every entry's value to
// its save consumer, runs the saving runnable and returns to the parent; cancelling and Esc only return.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final boolean transparentBackground;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, boolean transparentBackground, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.transparentBackground = transparentBackground;
        this.savingRunnable = savingRunnable;
    }

    /**
     * Only reported here; rendering ignores it, unlike Cloth Config, which skips its background
     * when this is set.
     */
    public boolean isTransparentBackground() {
        return this.transparentBackground;
    }

    @Override
    protected void method_25426() {
        int y = 32;
        // Only the first category's entries are laid out, though saveAll saves every category;
        // Cloth Config shows each category as a tab.
        if (!this.categories.isEmpty()) {
            for (AbstractConfigListEntry<?> entry : this.categories.get(0).getEntries()) {
                entry.method_48229(this.field_22789 / 2 - entry.method_25368() / 2, y);
                this.method_37063(entry);
                y += 24;
            }
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 154, this.field_22790 - 26, 150, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save & Quit"), button -> this.saveAll())
                .method_46434(this.field_22789 / 2 + 4, this.field_22790 - 26, 150, 20).method_46431());
    }

    /** Hands each entry's value to its save consumer, runs the saving runnable, and returns to the parent. */
    public void saveAll() {
        for (ConfigCategory category : this.categories) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entry.save();
            }
        }
        this.savingRunnable.run();
        this.method_25419();
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
