// Stand-in for Minecraft's Camera (host stand-in, not the host).
package net.minecraft;

public class class_4184 {
    /**
     * Never updated, unlike Minecraft's camera.
     */
    private class_243 pos = class_243.field_1353;

    public class_243 method_19326() {
        return this.pos;
    }
}
