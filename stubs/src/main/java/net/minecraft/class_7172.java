// Stand-in for Minecraft's SimpleOption (host stand-in, not the host): holds one value.
package net.minecraft;

public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return this.value;
    }

    public void method_41748(T value) {
        this.value = value;
    }
}
