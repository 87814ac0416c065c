/*
 * Binds a ServerSocket to port 0 so the system picks an unused port, then reads that port and
 * closes the socket.
 */
package com.lanlelio;

import java.io.IOException;
import java.net.ServerSocket;

/** Test help: ports for the matchmaking server stand-in and match servers. */
public final class Ports {
    /** A port that nothing listens on now. */
    public static int free() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
