// Stand-in for Fabric's EnvType (host stand-in, not the host).
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
