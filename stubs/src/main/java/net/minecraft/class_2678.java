// Stand-in for Minecraft's GameJoinS2CPacket (host stand-in, not the host): the joining player's entity id
// and game mode.
package net.minecraft;

public record class_2678(int playerEntityId, class_1934 gameMode) implements class_2596<class_634> {
    @Override
    public void method_11052(class_2540 buf) {
        buf.writeInt(this.playerEntityId);
        buf.writeByte(this.gameMode.ordinal());
    }

    @Override
    public void method_11054(class_634 listener) {
        listener.method_11120(this);
    }
}
