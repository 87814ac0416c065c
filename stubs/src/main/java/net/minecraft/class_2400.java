// Stand-in for Minecraft's DefaultParticleType (host stand-in, not the host): a type with no parameters.
package net.minecraft;

public class class_2400 extends class_2396<class_2400> implements class_2394 {
    public class_2400() {
        super((type, buf) -> (class_2400) type);
    }

    @Override
    public class_2400 method_10295() {
        return this;
    }

    @Override
    public void method_10294(class_2540 buf) {
    }
}
