// Stand-in for Minecraft's ServerNetworkIo (host stand-in, not the host): a local address the client
// connects to; each connection gets a login handler on the server thread.
package net.minecraft;

import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.MinecraftServer;

public class class_3242 {
    private static final Map<SocketAddress, class_3242> LOCAL = new ConcurrentHashMap<>();
    private final MinecraftServer server;

    public class_3242(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_14351() {
        return this.server;
    }

    /** Opens the server to other machines on the port; the stand-in has no network of its own, so nothing is bound. */
    public void method_14354(java.net.InetAddress address, int port) throws java.io.IOException {
    }

    /** Stops taking connections. */
    public void method_14356() {
    }

    /**
     * The address is a plain object kept in a static map and never removed, unlike Minecraft,
     * which binds a Netty local channel.
     */
    public SocketAddress method_14353() {
        SocketAddress address = new SocketAddress() {
            @Override
            public String toString() {
                return "local:" + Integer.toHexString(System.identityHashCode(this));
            }
        };
        LOCAL.put(address, this);
        return address;
    }

    /** The server end of a local connection from the client end. */
    public static void connectLocal(SocketAddress address, class_2535 clientSide) {
        class_3242 io = LOCAL.get(address);
        class_2535 serverSide = new class_2535();
        serverSide.setInbound(io.server::execute);
        class_2535.pair(clientSide, serverSide);
        serverSide.method_10763(new class_3248(io.server, serverSide));
    }
}
