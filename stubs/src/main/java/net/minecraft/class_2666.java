// Stand-in for Minecraft's UnloadChunkS2CPacket (host stand-in, not the host).
package net.minecraft;

public class class_2666 implements class_2596<class_634> {
    private final int x;
    private final int z;

    public class_2666(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int method_11487() {
        return this.x;
    }

    public int method_11485() {
        return this.z;
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.writeInt(this.x);
        buf.writeInt(this.z);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_11107(this);
    }
}
