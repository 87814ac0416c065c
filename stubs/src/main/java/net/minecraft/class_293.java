// Stand-in for Minecraft's VertexFormat (host stand-in, not the host): only what the mod calls.
package net.minecraft;

public class class_293 {
    public enum class_5596 {
        field_27382
    }
}
