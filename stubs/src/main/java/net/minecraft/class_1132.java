// Stand-in for Minecraft's IntegratedServer (host stand-in, not the host): the server of a world the
// client runs itself. Its setup tells the world-generation listener the spawn area is ready and makes the
// overworld with the level.dat's spawn.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public final class_310 field_5518;
    public class_1934 field_28075;
    /** The LAN port, -1 while not open to LAN. */
    public int field_5522 = -1;
    /** The world folder the server runs (the host keeps it on MinecraftServer). */
    public final class_32.class_5143 field_23784;
    private final class_32.class_5143 session;
    private final class_6904 saveLoader;
    private final class_3950 progressListenerFactory;

    public class_1132(Thread serverThread, class_310 client, class_32.class_5143 session, class_3283 dataPackManager, class_6904 saveLoader, class_7497 apiServices, class_3950 progressListenerFactory) {
        super(serverThread);
        this.field_5518 = client;
        this.session = session;
        this.field_23784 = session;
        this.saveLoader = saveLoader;
        this.progressListenerFactory = progressListenerFactory;
        this.method_3846(new class_1130(this, this.method_46221(), this.field_24371));
    }

    @Override
    public boolean method_3823() {
        class_3949 listener = this.progressListenerFactory.method_17535(11);
        listener.method_17669(new class_1923(0, 0));
        this.createWorlds();
        if (this.saveLoader.comp_359() instanceof class_31 properties) {
            this.method_30002().spawnPos = properties.spawnPos();
        }
        // The listener gets only start and stop with no chunk statuses between, while the host
        // reports each spawn-area chunk as it generates.
        listener.method_17671();
        return true;
    }

    public class_32.class_5143 session() {
        return this.session;
    }

    public boolean method_3860() {
        return true;
    }
}
