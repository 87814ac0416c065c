// Stand-in for Minecraft's GridWidget (host stand-in, not the host): lays its widgets out in rows and
// columns, each column as wide and each row as tall as its largest cell, with spacing between them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_7845 implements class_8021 {
    private final List<Cell> cells = new ArrayList<>();
    private final class_7847 mainPositioner = new class_7847();
    private int x;
    private int y;
    private int width;
    private int height;
    private int columnSpacing;
    private int rowSpacing;

    /**
     * Each cell spans exactly one row here, unlike Minecraft's, whose cells can span several rows
     * as well as several columns.
     */
    private record Cell(class_8021 widget, int row, int column, int columns, class_7847 positioner) {
    }

    public class_7845 method_48635(int columnSpacing) {
        this.columnSpacing = columnSpacing;
        return this;
    }

    public class_7845 method_48636(int rowSpacing) {
        this.rowSpacing = rowSpacing;
        return this;
    }

    public class_7847 method_46458() {
        return this.mainPositioner;
    }

    public class_7939 method_47610(int columns) {
        return new class_7939(columns);
    }

    /** Places every cell: column widths and row heights first, then each widget inside its span. */
    public void method_48222() {
        for (Cell cell : this.cells) {
            if (cell.widget instanceof class_7845 grid) {
                grid.method_48222();
            } else if (cell.widget instanceof class_7843 layout) {
                layout.method_48222();
            }
        }
        int rows = 0;
        int columns = 0;
        for (Cell cell : this.cells) {
            rows = Math.max(rows, cell.row + 1);
            columns = Math.max(columns, cell.column + cell.columns);
        }
        int[] widths = new int[columns];
        int[] heights = new int[rows];
        for (Cell cell : this.cells) {
            int w = cell.widget.method_25368() + cell.positioner.marginLeft + cell.positioner.marginRight;
            int h = cell.widget.method_25364() + cell.positioner.marginTop + cell.positioner.marginBottom;
            heights[cell.row] = Math.max(heights[cell.row], h);
            if (cell.columns == 1) {
                widths[cell.column] = Math.max(widths[cell.column], w);
            }
        }
        for (Cell cell : this.cells) {
            if (cell.columns > 1) {
                int w = cell.widget.method_25368() + cell.positioner.marginLeft + cell.positioner.marginRight;
                int missing = w - span(widths, cell.column, cell.columns);
                if (missing > 0) {
                    widths[cell.column + cell.columns - 1] += missing;
                }
            }
        }
        int[] lefts = new int[columns];
        for (int c = 1; c < columns; c++) {
            lefts[c] = lefts[c - 1] + widths[c - 1] + this.columnSpacing;
        }
        int[] tops = new int[rows];
        for (int r = 1; r < rows; r++) {
            tops[r] = tops[r - 1] + heights[r - 1] + this.rowSpacing;
        }
        for (Cell cell : this.cells) {
            cell.positioner.place(cell.widget, this.x + lefts[cell.column], this.y + tops[cell.row], span(widths, cell.column, cell.columns), heights[cell.row]);
        }
        this.width = columns == 0 ? 0 : lefts[columns - 1] + widths[columns - 1];
        this.height = rows == 0 ? 0 : tops[rows - 1] + heights[rows - 1];
    }

    private int span(int[] widths, int column, int columns) {
        int w = (columns - 1) * this.columnSpacing;
        for (int c = column; c < column + columns; c++) {
            w += widths[c];
        }
        return w;
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
        for (Cell cell : this.cells) {
            cell.widget.method_48206(consumer);
        }
    }

    /** Moving the grid moves its widgets with it. */
    @Override
    public void method_46421(int x) {
        for (Cell cell : this.cells) {
            cell.widget.method_46421(cell.widget.method_46426() + x - this.x);
        }
        this.x = x;
    }

    @Override
    public void method_46419(int y) {
        for (Cell cell : this.cells) {
            cell.widget.method_46419(cell.widget.method_46427() + y - this.y);
        }
        this.y = y;
    }

    @Override
    public int method_46426() {
        return this.x;
    }

    @Override
    public int method_46427() {
        return this.y;
    }

    @Override
    public int method_25368() {
        return this.width;
    }

    @Override
    public int method_25364() {
        return this.height;
    }

    /** Fills the grid row by row, going to the next row when a widget does not fit in this one. */
    public class class_7939 {
        private final int columns;
        private int occupied;

        class_7939(int columns) {
            this.columns = columns;
        }

        public <T extends class_8021> T method_47612(T widget) {
            return this.method_47614(widget, 1, this.method_47611());
        }

        public <T extends class_8021> T method_47613(T widget, int occupiedColumns) {
            return this.method_47614(widget, occupiedColumns, this.method_47611());
        }

        public <T extends class_8021> T method_47615(T widget, class_7847 positioner) {
            return this.method_47614(widget, 1, positioner);
        }

        public <T extends class_8021> T method_47614(T widget, int occupiedColumns, class_7847 positioner) {
            int row = this.occupied / this.columns;
            int column = this.occupied % this.columns;
            if (column + occupiedColumns > this.columns) {
                row++;
                column = 0;
                this.occupied = row * this.columns;
            }
            this.occupied += occupiedColumns;
            class_7845.this.cells.add(new Cell(widget, row, column, occupiedColumns, positioner));
            return widget;
        }

        public class_7847 method_47611() {
            return class_7845.this.mainPositioner.copy();
        }

        public class_7847 method_47616() {
            return class_7845.this.mainPositioner;
        }
    }
}
