/*
 * A scrolling list of rows that each hold one button, used to pick a round. RoundList fixes the
 * row width and places the scrollbar from it. getHoveredWidget walks the rows in order and returns
 * the first widget under the cursor, looking only at rows that are on screen. Each RoundRow owns
 * its widgets and moves them to the row's current y every time the row is drawn, so a widget's y
 * is only as fresh as the last frame it was drawn in. RoundButton keeps a reference to its list
 * and uses the list's bounds to limit its own hover.
 */
package com.lanlelio.L.B;

import java.util.ArrayList;
import java.util.Iterator;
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

/**
 * Round selector list. Each row holds one button, and the row width is fixed by rowWidth.
 */
@Environment(EnvType.CLIENT)
public class RoundList extends class_4265<RoundList.RoundRow> {
    /**
     * Width of every row in pixels; it is returned as the row width and also decides where the
     * scrollbar goes.
     */
    private final int rowWidth;

    public RoundList(class_310 mc, int width, int height, int y, int bottom, int itemHeight, int rowWidth) {
        super(mc, width, height, y, bottom, itemHeight);
        this.rowWidth = rowWidth;
        // field_22744 is set after the super constructor has run, so it replaces whatever value
        // that constructor gave it.
        this.field_22744 = false;
    }

    protected int method_25321(RoundRow entry) {
        return super.method_25321(entry);
    }

    public int method_25322() {
        return rowWidth;
    }

    /**
     * Scrollbar sits 6 px past the row width, measured from field_19088.
     */
    protected int method_25329() {
        return field_19088 + this.rowWidth + 6;
    }

    /**
     * Returns the first widget under the point in row order, or empty. Rows off the list are not
     * drawn, so their widgets keep the y of an earlier frame and are skipped.
     */
    public Optional<class_339> getHoveredWidget(double mouseX, double mouseY) {
        Iterator iterator = this.method_25396().iterator();
        // i is advanced together with the iterator, so method_25337 always gets the index of the
        // row being read.
        for (int i = 0; iterator.hasNext(); i++) {
            // A row is tested only if it overlaps the span from field_19085 to field_19086. With
            // item height 20 and bounds 40 to 200, a row at 25 passes, because 25 + 20 = 45
            // reaches 40.
            boolean drawn = this.method_25337(i) + this.field_22741 >= this.field_19085 && this.method_25337(i) <= this.field_19086;
            for (class_339 widget : ((RoundRow) iterator.next()).widgets) {
                if (drawn && widget.method_25405(mouseX, mouseY)) {
                    return Optional.of(widget);
                }
            }
        }
        return Optional.empty();
    }
    @Nullable
    public class_364 method_25399() {
        return super.method_25336();
    }


    @Environment(EnvType.CLIENT)
    public static class RoundButton extends class_4185 {
        private final RoundList parent;

        protected RoundButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, RoundList parent) {
            super(x, y, width, height, message, onPress, field_40754);
            this.parent = parent;
        }

        /**
         * Hover is cleared outside the list bounds, so buttons scrolled past the edges don't
         * highlight.
         */
        protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            // This line can only clear the hover flag, never set it, so a flag that is already
            // false stays false.
            this.field_22762 = this.field_22762 && this.parent.method_25405(mouseX, mouseY);
            super.method_48579(graphics, mouseX, mouseY, delta);
        }
    }


    @Environment(EnvType.CLIENT)
    public static class RoundRow extends class_4265.class_4266<RoundRow> {
        /**
         * The constructor adds exactly one widget, but the list is public and mutable, so more
         * widgets can be added later.
         */
        public final List<class_339> widgets = new ArrayList<>();


        public RoundRow(class_4185 widget) {
            this.widgets.add(widget);

        }

        /**
         * Each frame moves the widget to the row's current y, so it follows scrolling. x keeps its
         * construction value.
         */
        public void method_25343(class_332 graphics, int index, int y, int x, int itemWidth, int itemHeight, int mouseX, int mouseY, boolean hovered, float tickDelta) {
            this.widgets.forEach((widget) -> {
                widget.method_46419(y);
                widget.method_25394(graphics, mouseX, mouseY, tickDelta);
            });
        }

        /**
         * The same list serves as children and as narration targets.
         */
        public List<? extends class_364> method_25396() {
            // The field itself is returned, not a copy, so changes made through it change this
            // row.
            return this.widgets;
        }

        public List<? extends class_6379> method_37025() {
            return this.widgets;
        }
    }
}
