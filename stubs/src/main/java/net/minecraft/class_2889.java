// Stand-in for Minecraft's HandshakeC2SPacket (host stand-in, not the host).
package net.minecraft;

public class class_2889 implements class_2596<class_2547> {
    private final String address;
    private final int port;
    private final class_2539 intendedState;

    public class_2889(String address, int port, class_2539 intendedState) {
        this.address = address;
        this.port = port;
        this.intendedState = intendedState;
    }

    public class_2539 method_12573() {
        return this.intendedState;
    }

    @Override
    public void method_11052(class_2540 buf) {
        // No protocol version is written first, unlike Minecraft's handshake, which leads with it.
        buf.method_10814(this.address);
        buf.writeShort(this.port);
        buf.method_10804(this.intendedState.ordinal());
    }

    @Override
    public void method_11054(class_2547 listener) {
    }
}
