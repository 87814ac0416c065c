// Stand-in for Minecraft's Block (host stand-in, not the host): a name and its one default state, which
// gets a raw id in STATE_IDS.
package net.minecraft;

public class class_2248 {
    public static final class_2361<class_2680> field_10651 = new class_2361<>();
    private final String name;
    private final class_2680 defaultState;

    public class_2248(String name) {
        this.name = name;
        this.defaultState = new class_2680(this);
        // Raw ids follow construction order, one per block; Minecraft numbers every state of every
        // block after registration.
        field_10651.method_10205(this.defaultState);
    }

    public class_2680 method_9564() {
        return this.defaultState;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + this.name + "}";
    }
}
