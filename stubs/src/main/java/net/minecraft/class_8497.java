// Stand-in for Minecraft's QuickPlayLogger (host stand-in, not the host): logs nothing.
package net.minecraft;

public class class_8497 {
    public void method_51266(class_8500 type, String id, String name) {
    }

    public enum class_8500 {
        field_44568,
        field_44569,
        field_44570
    }
}
