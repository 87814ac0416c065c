// Stand-in for Minecraft's ClientLoginNetworkHandler (host stand-in, not the host): when the login
// succeeds, the connection goes on with a play handler.
package net.minecraft;

import java.time.Duration;
import java.util.function.Consumer;

public class class_635 implements class_2547 {
    private final class_2535 connection;

    public class_635(class_2535 connection, class_310 client, class_642 serverInfo, class_437 parentScreen, boolean newWorld, Duration worldLoadTime, Consumer<class_2561> statusConsumer) {
        this.connection = connection;
    }

    public void method_12588(class_2901 packet) {
        // Only the listener changes; Minecraft's also switches the connection to the play state.
        this.connection.method_10763(new class_634(this.connection, packet.profile()));
    }
}
