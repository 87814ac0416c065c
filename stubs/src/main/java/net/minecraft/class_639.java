// Stand-in for Minecraft's ServerAddress (host stand-in, not the host): host and port of "host[:port]".
package net.minecraft;

public class class_639 {
    private final String host;
    private final int port;

    private class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Parses "host[:port]"; the port is 25565 when none is given, as the host does. */
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            return new class_639(address, 25565);
        }
        // A port that is not a number throws NumberFormatException here, unlike Minecraft's parse,
        // which gives its invalid address instead.
        return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    public String method_2952() {
        return this.host;
    }

    public int method_2954() {
        return this.port;
    }
}
