// Stand-in for Minecraft's IntegratedPlayerManager (host stand-in, not the host).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1130 extends class_3324 {
    public class_1130(class_1132 server, class_7780 registryManager, class_29 saveHandler) {
        super(server, registryManager, saveHandler, 8);
    }

    public class_1132 method_4811() {
        return (class_1132) super.method_14561();
    }

    @Override
    public MinecraftServer method_14561() {
        return this.method_4811();
    }
}
