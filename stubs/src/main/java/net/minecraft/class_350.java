// Stand-in for Minecraft's EntryListWidget (host stand-in, not the host): keeps its entries, lays rows out
// top to bottom with a scroll amount, draws (records) the visible rows and passes clicks to the row under
// the mouse, as the host does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class class_350<E extends class_350.class_351<E>> extends class_362 implements class_4068, class_6379 {
    protected final class_310 field_22740;
    protected final int field_22741;
    private final List<E> children = new ArrayList<>();
    protected int field_22742;
    protected int field_22743;
    protected int field_19085;
    protected int field_19086;
    protected int field_19087;
    protected int field_19088;
    protected boolean field_22744 = true;
    protected int field_22748;
    private E selected;
    private double scrollAmount;
    /**
     * These three flags are stored but never read in this stub; the host's list reads them to
     * decide whether to draw its background, its top and bottom shadows and the highlight of the
     * selected row.
     */
    private boolean renderBackground = true;
    private boolean renderHorizontalShadows = true;
    private boolean renderSelection = true;

    public class_350(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.field_22743 = height;
        this.field_19085 = top;
        this.field_19086 = bottom;
        this.field_22741 = itemHeight;
        this.field_19088 = 0;
        this.field_19087 = width;
    }

    public int method_25322() {
        return 220;
    }

    public int method_25342() {
        return this.field_19088 + this.field_22742 / 2 - this.method_25322() / 2 + 2;
    }

    @Override
    public final List<E> method_25396() {
        return this.children;
    }

    /** The focused entry, or null (the parent element's focus, not an override of method_25399). */
    public E method_25336() {
        @SuppressWarnings("unchecked")
        E focused = (E) super.method_25399();
        return focused;
    }

    protected void method_25339() {
        this.children.clear();
        this.selected = null;
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    public E method_25334() {
        return this.selected;
    }

    protected boolean method_25332(int index) {
        return Objects.equals(this.selected, this.children.get(index));
    }

    protected boolean method_25330(E entry) {
        boolean removed = this.children.remove(entry);
        if (removed && entry == this.selected) {
            this.method_25313(null);
        }
        return removed;
    }

    protected E method_25338(int index) {
        E entry = this.children.get(index);
        return this.method_25330(entry) ? entry : null;
    }

    /** Scrolls so the entry sits in the middle of the list. */
    protected void method_25328(E entry) {
        this.method_25307(this.children.indexOf(entry) * this.field_22741 + this.field_22741 / 2.0 - (this.field_19086 - this.field_19085) / 2.0);
    }

    /** Focusing an entry selects it, as the host does. */
    @Override
    public void method_25395(class_364 focused) {
        // The host also scrolls the entry into view when the focus came from the keyboard; this
        // stub never scrolls here.
        super.method_25395(focused);
        int index = this.children.indexOf(focused);
        if (index >= 0) {
            this.method_25313(this.children.get(index));
        }
    }

    /**
     * Empty here, so a click never grabs a scrollbar; the host marks the list as scrolling when a
     * left click falls on its scrollbar.
     */
    protected void method_25318(double mouseX, double mouseY, int button) {
    }

    protected boolean method_25310(int x, int y) {
        return false;
    }

    public int method_31383() {
        return this.method_25342() + this.method_25322();
    }

    protected int method_25321(E entry) {
        this.children.add(entry);
        entry.field_22752 = this;
        return this.children.size() - 1;
    }

    protected int method_25340() {
        return this.children.size();
    }

    protected E method_25326(int index) {
        return this.children.get(index);
    }

    public void method_31322(boolean renderBackground) {
        this.renderBackground = renderBackground;
    }

    public void method_31323(boolean renderHorizontalShadows) {
        this.renderHorizontalShadows = renderHorizontalShadows;
    }

    public void method_29344(boolean renderSelection) {
        this.renderSelection = renderSelection;
    }

    public void method_25333(int left) {
        this.field_19088 = left;
        this.field_19087 = left + this.field_22742;
    }

    protected int method_25317() {
        return this.method_25340() * this.field_22741 + this.field_22748;
    }

    public double method_25341() {
        return this.scrollAmount;
    }

    public void method_25307(double amount) {
        this.scrollAmount = class_3532.method_15350(amount, 0.0, this.method_25331());
    }

    public int method_25331() {
        return Math.max(0, this.method_25317() - (this.field_19086 - this.field_19085 - 4));
    }

    protected int method_25329() {
        return this.field_22742 / 2 + 124;
    }

    protected int method_25337(int index) {
        return this.field_19085 + 4 - (int) this.scrollAmount + index * this.field_22741;
    }

    protected final E method_25308(double x, double y) {
        int half = this.method_25322() / 2;
        int center = this.field_19088 + this.field_22742 / 2;
        int m = class_3532.method_15357(y - this.field_19085) + (int) this.scrollAmount - 4;
        int n = m / this.field_22741;
        return x < this.method_25329() && x >= center - half && x <= center + half && n >= 0 && m >= 0 && n < this.method_25340()
                ? this.children.get(n) : null;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseY >= this.field_19085 && mouseY <= this.field_19086 && mouseX >= this.field_19088 && mouseX <= this.field_19087;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.method_25405(mouseX, mouseY)) {
            return false;
        }
        E entry = this.method_25308(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            this.method_25395(entry);
            this.method_25398(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        this.method_25307(this.scrollAmount - amount * this.field_22741 / 2.0);
        return true;
    }

    /**
     * Draws only the rows, without clipping, so a row cut by the top or bottom edge is drawn
     * whole; the host also draws the background, shadows and scrollbar and clips rows to the list.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25311(context, mouseX, mouseY, delta);
    }

    /** Draws the rows that lie inside the list's top and bottom. */
    protected void method_25311(class_332 context, int mouseX, int mouseY, float delta) {
        int rowLeft = this.method_25342();
        int rowWidth = this.method_25322();
        E hovered = this.method_25405(mouseX, mouseY) ? this.method_25308(mouseX, mouseY) : null;
        for (int i = 0; i < this.method_25340(); i++) {
            int rowTop = this.method_25337(i);
            if (rowTop + this.field_22741 >= this.field_19085 && rowTop <= this.field_19086) {
                E entry = this.children.get(i);
                entry.method_25343(context, i, rowTop, rowLeft, rowWidth, this.field_22741 - 4, mouseX, mouseY, Objects.equals(hovered, entry), delta);
            }
        }
    }

    /** One row of the list. */
    public abstract static class class_351<E extends class_351<E>> implements class_364 {
        class_350<E> field_22752;

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float tickDelta);

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return Objects.equals(this.field_22752.method_25308(mouseX, mouseY), this);
        }

        @Override
        public void method_25365(boolean focused) {
        }

        @Override
        public boolean method_25370() {
            // Always false here; in the host an entry counts as focused when it is its list's
            // focused child.
            return false;
        }
    }
}
