// Stand-in for Minecraft's BlockEntityType (host stand-in, not the host): the types the mod names, by id.
package net.minecraft;

public class class_2591 {
    public static final class_2591 field_11896 = new class_2591("minecraft:shulker_box");
    private final String id;

    private class_2591(String id) {
        this.id = id;
    }

    public String id() {
        return this.id;
    }
}
