// Stand-in for Minecraft's BufferBuilderStorage (host stand-in, not the host).
package net.minecraft;

public class class_4599 {
    private final class_4597.class_4598 entityVertexConsumers = new class_4597.class_4598();
    private final class_4618 outlineVertexConsumers = new class_4618();

    public class_4597.class_4598 method_23000() {
        return this.entityVertexConsumers;
    }

    public class_4618 method_23003() {
        return this.outlineVertexConsumers;
    }
}
