// Stand-in for Minecraft's ParticleEffect (host stand-in, not the host).
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();

    void method_10294(class_2540 buf);

    interface class_2395<T extends class_2394> {
        T method_10297(class_2396<T> type, class_2540 buf);
    }
}
