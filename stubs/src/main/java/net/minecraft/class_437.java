// Stand-in for Minecraft's Screen (host stand-in, not the host): holds its children, passes clicks and
// keys to them, and draws (records) its drawables.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 implements class_4068 {
    protected final class_2561 field_22785;
    public final List<class_364> field_22786 = new ArrayList<>();
    public final List<class_4068> field_33816 = new ArrayList<>();
    public final List<class_6379> field_33815 = new ArrayList<>();
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return this.field_22785;
    }

    @Override
    public List<? extends class_364> method_25396() {
        return this.field_22786;
    }

    /** Called by the client when the screen is opened or resized. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.method_41843();
    }

    public void method_25410(class_310 client, int width, int height) {
        this.method_25423(client, width, height);
    }

    protected void method_41843() {
        this.method_37067();
        this.method_25395(null);
        this.method_25426();
        this.method_48640();
    }

    protected void method_25426() {
    }

    protected void method_48640() {
    }

    public <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        this.field_33816.add(child);
        return this.method_25429(child);
    }

    protected <T extends class_4068> T method_37060(T drawable) {
        this.field_33816.add(drawable);
        return drawable;
    }

    protected <T extends class_364 & class_6379> T method_25429(T child) {
        this.field_22786.add(child);
        this.field_33815.add(child);
        return child;
    }

    protected void method_37066(class_364 child) {
        if (child instanceof class_4068) {
            this.field_33816.remove((class_4068) child);
        }
        if (child instanceof class_6379) {
            this.field_33815.remove((class_6379) child);
        }
        this.field_22786.remove(child);
    }

    protected void method_37067() {
        this.field_33816.clear();
        this.field_22786.clear();
        this.field_33815.clear();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(this.field_33816)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** The screen's area, for layouts. */
    public class_8030 method_48202() {
        return new class_8030(0, 0, this.field_22789, this.field_22790);
    }

    /** Shows the tooltip in this frame (its text is recorded). */
    public void method_47412(class_7919 tooltip, class_8000 positioner, boolean focused) {
        class_332.record(tooltip.getContent().getString());
    }

    /** Focuses the element when the screen opens. */
    protected void method_48265(class_364 element) {
        this.method_25395(element);
    }

    /** Runs the click event of a style in clicked text; none here runs one. */
    public boolean method_25430(class_2583 style) {
        return false;
    }

    /**
     * Draws nothing, where Minecraft fills the background with a dark gradient in a world or with
     * the menu texture otherwise.
     */
    public void method_25420(class_332 context) {
    }

    /** Draws the options background texture behind the screen (nothing is drawn here). */
    public void method_25434(class_332 context) {
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public boolean method_25422() {
        return true;
    }

    public boolean method_25421() {
        return true;
    }

    /** Called when the screen is shown. */
    public void method_49589() {
    }

    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && this.method_25422()) {
            this.method_25419();
            return true;
        }
        // Minecraft also moves focus with Tab and the arrow keys when no child takes the key; this
        // stub only passes it on.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    public static boolean method_25442() {
        // Reads a flag on class_310 rather than polling the window's Shift keys as Minecraft does;
        // method_25441 reads class_310.controlDown the same way.
        return class_310.shiftDown;
    }

    public static boolean method_25441() {
        return class_310.controlDown;
    }
}
