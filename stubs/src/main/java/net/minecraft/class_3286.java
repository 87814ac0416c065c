// Stand-in for Minecraft's VanillaDataPackProvider (host stand-in, not the host).
package net.minecraft;

public class class_3286 {
    /**
     * The session is ignored and the manager has no packs, unlike Minecraft, which offers the
     * vanilla and world packs.
     */
    public static class_3283 method_45285(class_32.class_5143 session) {
        return new class_3283();
    }
}
