// Stand-in for Minecraft's ChunkDataS2CPacket (host stand-in, not the host): a chunk's coordinates and
// its data, read from and written to a buffer.
package net.minecraft;

public class class_2672 implements class_2596<class_634> {
    private final int chunkX;
    private final int chunkZ;
    private final byte[] data;

    public class_2672(int chunkX, int chunkZ, byte[] data) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.data = data;
    }

    public class_2672(class_2540 buf) {
        this.chunkX = buf.readInt();
        this.chunkZ = buf.readInt();
        this.data = buf.method_10795();
    }

    public int method_11523() {
        return this.chunkX;
    }

    public int method_11524() {
        return this.chunkZ;
    }

    @Override
    public void method_11052(class_2540 buf) {
        // Only the coordinates and raw data are written; Minecraft also sends heightmaps, block
        // entities and light data.
        buf.writeInt(this.chunkX);
        buf.writeInt(this.chunkZ);
        buf.method_10813(this.data);
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_11128(this);
    }
}
