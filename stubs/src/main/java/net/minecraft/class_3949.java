// Stand-in for Minecraft's WorldGenerationProgressListener (host stand-in, not the host).
package net.minecraft;

public interface class_3949 {
    void method_17669(class_1923 spawnPos);

    void method_17671();
}
