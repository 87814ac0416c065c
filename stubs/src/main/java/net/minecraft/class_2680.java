// Stand-in for Minecraft's BlockState (host stand-in, not the host): the state of a block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return this.block;
    }

    @Override
    public String toString() {
        return this.block.toString();
    }
}
