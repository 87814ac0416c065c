/*
 * A scrolling grid of StatisticEntry cells laid out left to right, then top to bottom. Entry i
 * goes to row i / columns and column i % columns. Content height, visibility and hover are all
 * worked out per row, not per entry. After every scroll the grid hands its scroll fraction to the
 * owning screen.
 */
package com.lanlelio.L.B;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4280;

/**
 * The statistics grid of PostMatchStatisticsScreen: entries fill rows of columns boxes, each columnWidth wide and one item
 * high, and the list scrolls by rows. The owner is told the scroll position as a fraction.
 */
@Environment(EnvType.CLIENT)
public class StatisticGrid extends class_4280<StatisticEntry> {
    private final PostMatchStatisticsScreen owner;
    private final int columns;
    private final int columnWidth;

    public StatisticGrid(class_310 client, int width, int height, int top, int bottom, int itemHeight, PostMatchStatisticsScreen owner, int columns, int columnWidth) {
        super(client, width, height, top, bottom, itemHeight);
        this.owner = owner;
        this.columns = columns;
        this.columnWidth = columnWidth;
    }

    /**
     * The row an entry sits in.
     */
    public int getRowIndex(int entryIndex) {
        // Integer division: with 3 columns, entries 0 to 2 are in row 0 and entry 4 is in row 1.
        return entryIndex / this.columns;
    }

    public int method_25321(StatisticEntry entry) {
        return super.method_25321(entry);
    }

    @Override
    public int method_25322() {
        return this.columnWidth * this.columns;
    }

    @Override
    protected int method_25317() {
        // The row count is the entry count rounded up. With 7 entries in 3 columns, (7 + 2) / 3 =
        // 3 rows, so a part-filled last row still adds a full item height.
        return (this.method_25340() + this.columns - 1) / this.columns * this.field_22741;
    }

    @Override
    public void method_25307(double amount) {
        super.method_25307(amount);
        // The zero check keeps a grid whose method_25331 is 0 from dividing by it; such a grid
        // reports 0.
        this.owner.updateStatScrollPercent(this.method_25331() == 0 ? 0 : this.method_25341() / this.method_25331());
    }

    @Override
    protected void method_25311(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < this.method_25340(); i++) {
            int rowTop = this.method_25337(this.getRowIndex(i));
            if (rowTop + this.field_22741 >= this.field_19085 && rowTop <= this.field_19086) {
                // Column offset from field_19088: with columnWidth 50 and 3 columns, entry 5 is in
                // column 2, which starts 100 px in.
                int left = this.field_19088 + (i % this.columns) * this.columnWidth;
                // The cursor must be inside this cell and also inside the list itself, so cells
                // scrolled under an edge don't count as hovered.
                boolean hovered = mouseX >= left && mouseX < left + this.columnWidth && mouseY >= rowTop && mouseY < rowTop + this.field_22741
                        && this.method_25405(mouseX, mouseY);
                StatisticEntry entry = this.method_25326(i);
                // Each cell is drawn 4 px narrower and shorter than its slot, which leaves a gap
                // between neighbouring cells.
                entry.method_25343(context, i, rowTop, left, this.columnWidth - 4, this.field_22741 - 4, mouseX, mouseY, hovered, delta);
            }
        }
    }
}
