// Stand-in for Minecraft's EmptyWidget (host stand-in, not the host): a blank space in a layout.
package net.minecraft;

import java.util.function.Consumer;

public class class_7852 implements class_8021 {
    private int x;
    private int y;
    private final int width;
    private final int height;

    public class_7852(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class_7852 method_46513(int height) {
        return new class_7852(0, height);
    }

    @Override
    public void method_46421(int x) {
        this.x = x;
    }

    @Override
    public void method_46419(int y) {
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

    @Override
    public void method_48206(Consumer<class_339> consumer) {
    }
}
