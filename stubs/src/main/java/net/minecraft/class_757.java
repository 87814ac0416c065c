// Stand-in for Minecraft's GameRenderer (host stand-in, not the host): only what the mod calls.
package net.minecraft;

public class class_757 {
    public final class_759 field_4012 = new class_759();
    /**
     * All three getters return this one program, unlike Minecraft's, which returns a different
     * shader program from each.
     */
    private static final class_5944 PROGRAM = new class_5944();

    public static class_5944 method_34542() {
        return PROGRAM;
    }

    public static class_5944 method_34540() {
        return PROGRAM;
    }

    public static class_5944 method_34539() {
        return PROGRAM;
    }
}
