// Stand-in for Minecraft's GridScreenTab (host stand-in, not the host): a tab whose widgets sit in a grid
// placed in the tab area.
package net.minecraft;

import java.util.function.Consumer;

public class class_8086 implements class_8087 {
    private final class_2561 title;
    protected final class_7845 field_42139 = new class_7845();

    public class_8086(class_2561 title) {
        this.title = title;
    }

    @Override
    public class_2561 method_48610() {
        return this.title;
    }

    @Override
    public void method_48612(Consumer<class_339> consumer) {
        this.field_42139.method_48206(consumer);
    }

    @Override
    public void method_48611(class_8030 tabArea) {
        this.field_42139.method_48222();
        class_7843.method_49617(this.field_42139, tabArea, 0.5f, 0.16666667f);
    }
}
