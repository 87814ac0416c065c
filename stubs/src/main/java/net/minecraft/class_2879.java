// Stand-in for Minecraft's HandSwingC2SPacket (host stand-in, not the host): the client's player swung a
// hand.
package net.minecraft;

public class class_2879 implements class_2596<class_3244> {
    private final class_1268 hand;

    public class_2879(class_1268 hand) {
        this.hand = hand;
    }

    public class_1268 method_12512() {
        return this.hand;
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(this.hand.ordinal());
    }

    @Override
    public void method_11054(class_3244 listener) {
        listener.onHandSwing(this);
    }
}
