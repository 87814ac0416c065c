// Stand-in for Minecraft's StackReference (host stand-in, not the host): a stack that can be read and set.
package net.minecraft;

public interface class_5630 {
    class_1799 method_32327();

    boolean method_32332(class_1799 stack);
}
