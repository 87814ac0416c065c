// Stand-in for Fabric's ModInitializer (host stand-in, not the host).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
