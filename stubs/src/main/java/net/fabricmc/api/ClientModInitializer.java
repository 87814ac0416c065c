// Stand-in for Fabric's ClientModInitializer (host stand-in, not the host).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
