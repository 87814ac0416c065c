/*
 * A client-side scrolling list whose rows hold widgets, each row starting with one button, with a
 * fixed row width given at construction. Drawing a row moves each of its widgets to the row's
 * current y. getHoveredWidget later tests those same widget bounds, so its answers follow the last
 * drawn frame. HoverButton keeps a reference to its list so that its drawing can use the list's
 * own pointer test.
 */
package com.lanlelio.L.G;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class FilterList extends class_4265<FilterList.Row> {
    /**
     * The width that method_25322 returns, also used to place the value that method_25329 returns
     * to the right of the rows.
     */
    private final int rowWidth;

    public FilterList(class_310 client, int width, int screenHeight, int top, int bottom, int itemHeight, int rowWidth) {
        super(client, width, screenHeight, top, bottom, itemHeight);
        this.rowWidth = rowWidth;
        this.field_22744 = false;
    }

    @Override
    protected int method_25321(Row row) {
        return super.method_25321(row);
    }

    @Override
    public int method_25322() {
        return rowWidth;
    }

    @Override
    protected int method_25329() {
        // The result sits 6 past the end of the rows: with field_19088 at 100 and rowWidth at 200,
        // it returns 306.
        return this.field_19088 + rowWidth + 6;
    }

    /**
     * Returns the first widget, in row order, whose bounds contain the point; empty when none
     * does. Rows off the list are not drawn, so their widgets keep the y of an earlier frame and
     * are skipped.
     */
    public Optional<class_339> getHoveredWidget(double mouseX, double mouseY) {
        int i = 0;
        for (Row row : this.method_25396()) {
            boolean drawn = this.method_25337(i) + this.field_22741 >= this.field_19085 && this.method_25337(i++) <= this.field_19086;
            for (class_339 widget : row.widgets) {
                if (drawn && widget.method_25405(mouseX, mouseY)) {
                    return Optional.of(widget);
                }
            }
        }
        return Optional.empty();
    }

    @Nullable
    @Override
    public class_364 method_25399() {
        return super.method_25336();
    }

    @Environment(EnvType.CLIENT)
    public static class HoverButton extends class_4185 {
        private final FilterList filterList;

        protected HoverButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, FilterList filterList) {
            super(x, y, width, height, message, onPress, field_40754);
            this.filterList = filterList;
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // The flag stays true only when the list's method_25405 also accepts the pointer, so
            // the superclass draws the button as hovered only while the pointer is over the list
            // itself.
            this.field_22762 = this.field_22762 && this.filterList.method_25405(mouseX, mouseY);
            super.method_48579(context, mouseX, mouseY, delta);
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Row extends class_4265.class_4266<Row> {
        /**
         * This list is mutable and shared: method_25396 and method_37025 both return it, so
         * widgets added after construction are drawn and reported by both.
         */
        public final List<class_339> widgets = new ArrayList<>();

        public Row(class_4185 button) {
            widgets.add(button);
        }

        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            this.widgets.forEach(widget -> {
                // Each frame moves the widget to the row's y, and getHoveredWidget relies on these
                // positions, which stay stale for rows that are not drawn.
                widget.method_46419(y);
                widget.method_25394(context, mouseX, mouseY, delta);
            });
        }

        public List<? extends class_364> method_25396() {
            return widgets;
        }

        public List<? extends class_6379> method_37025() {
            return widgets;
        }
    }
}
