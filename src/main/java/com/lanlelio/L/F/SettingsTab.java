/*
 * A tab that holds a grid of widgets together with a cloth config screen. method_48612 hands each
 * grid child to the given consumer. method_48611 takes the tab's area, measures the grid again,
 * and places it horizontally centred and a sixth of the way down. It then resizes the config
 * screen to the tab's width and the current screen height. configScreen is not assigned here, so
 * it must be set before method_48611 runs.
 */
package com.lanlelio.L.F;

import com.lanlelio.LanleLio;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_7843;
import net.minecraft.class_7845;
import net.minecraft.class_8030;
import net.minecraft.class_8087;

@Environment(EnvType.CLIENT)
class SettingsTab implements class_8087 {
    private final class_2561 title;
    protected final class_7845 grid;
    protected ClothConfigScreen configScreen;

    public SettingsTab(class_2561 title) {
        this.grid = new class_7845();
        this.title = title;
    }

    public class_2561 method_48610() {
        return this.title;
    }

    public void method_48612(Consumer<class_339> consumer) {
        this.grid.method_48206(consumer);
    }

    public void method_48611(class_8030 tabArea) {
        this.grid.method_48222();
        // 0.16666667 is one sixth, matching the vertical placement used for grids elsewhere.
        class_7843.method_49617(this.grid, tabArea, 0.5F, 0.16666667F);
        int screenHeight;

        // The current screen's full height is preferred; when there is no current screen, an error
        // is logged and the tab area's own height is used instead.
        if (class_310.method_1551().field_1755 != null) {
            screenHeight = class_310.method_1551().field_1755.field_22790;
        } else {
            LanleLio.LOGGER.error("SettingsScreen.refreshGrid called while client.currentScreen is null!");
            screenHeight = tabArea.comp_1197();
        }
        this.configScreen.method_25423(class_310.method_1551(), tabArea.comp_1196(), screenHeight);
    }
}
