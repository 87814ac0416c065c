// Stand-in for Minecraft's GameOptions (host stand-in, not the host): only the options the mod reads.
package net.minecraft;

public class class_315 {
    private final class_7172<Integer> guiScale = new class_7172<>(0);
    private final class_7172<Boolean> touchscreen = new class_7172<>(false);
    public boolean field_1827;
    public final class_304 field_1822 = new class_304("key.inventory", class_3675.class_307.field_1668, 69, "key.categories.inventory");
    public final class_304 field_1869 = new class_304("key.drop", class_3675.class_307.field_1668, 81, "key.categories.inventory");
    public final class_304 field_1871 = new class_304("key.pickItem", class_3675.class_307.field_1672, 2, "key.categories.gameplay");
    public final class_304 field_1890 = new class_304("key.chat", class_3675.class_307.field_1668, 84, "key.categories.multiplayer");
    public final class_304[] field_1852 = new class_304[9];

    {
        for (int i = 0; i < 9; ++i) {
            this.field_1852[i] = new class_304("key.hotbar." + (i + 1), class_3675.class_307.field_1668, 49 + i, "key.categories.inventory");
        }
    }

    public class_7172<Boolean> method_42446() {
        return this.touchscreen;
    }

    public class_7172<Integer> method_42474() {
        return this.guiScale;
    }

    private final class_7172<Integer> viewDistance = new class_7172<>(12);
    private final class_7172<Integer> simulationDistance = new class_7172<>(12);

    public class_7172<Integer> method_42503() {
        return this.viewDistance;
    }

    public class_7172<Integer> method_42510() {
        return this.simulationDistance;
    }
}
