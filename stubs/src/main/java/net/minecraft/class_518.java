// Stand-in for Minecraft's RecipeBookProvider (host stand-in, not the host).
package net.minecraft;

public interface class_518 {
    void method_16891();

    class_507 method_2659();
}
