// Stand-in for Minecraft's ClientConnection (host stand-in, not the host).
package net.minecraft;

public class class_2535 {
    private class_2547 listener;
    private class_2535 peer;
    private java.util.concurrent.Executor inbound = Runnable::run;
    private boolean open = true;

    /** A connection to the local server at the address; packets to the client are handled on the client thread. */
    public static class_2535 method_10769(java.net.SocketAddress address) {
        class_2535 connection = new class_2535();
        connection.setInbound(class_310.method_1551()::execute);
        class_3242.connectLocal(address, connection);
        return connection;
    }

    /** Links the two ends of a local connection. */
    public static void pair(class_2535 a, class_2535 b) {
        a.peer = b;
        b.peer = a;
    }

    /** Where the packets that reach this end are handled. */
    public void setInbound(java.util.concurrent.Executor executor) {
        this.inbound = executor;
    }

    public void method_10763(class_2547 listener) {
        this.listener = listener;
    }

    public class_2547 method_10744() {
        return this.listener;
    }

    /** Sends the packet to the other end, whose listener handles it. */
    @SuppressWarnings("unchecked")
    public void method_10743(class_2596<?> packet) {
        // The packet goes straight to the peer's listener without being serialized, unlike
        // Minecraft, which encodes it onto a network channel.
        class_2535 to = this.peer;
        if (this.open && to != null) {
            to.inbound.execute(() -> {
                if (to.open) {
                    ((class_2596<class_2547>) packet).method_11054(to.listener);
                }
            });
        }
    }

    public boolean method_10758() {
        return this.open;
    }

    public void method_10747(class_2561 reason) {
        this.open = false;
        if (this.peer != null) {
            this.peer.open = false;
        }
    }

    /** Runs the connection's periodic work; the stand-in has none. */
    public void method_10754() {
    }
}
