// Stand-in for Minecraft's WorldGenerationProgressListenerFactory (host stand-in, not the host).
package net.minecraft;

@FunctionalInterface
public interface class_3950 {
    class_3949 method_17535(int spawnChunkRadius);
}
