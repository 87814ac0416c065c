// Stand-in for Minecraft's ParticleType (host stand-in, not the host): a particle type without
// parameters is its own effect; each is registered in Registries.PARTICLE_TYPE.
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final class_2394.class_2395<T> factory;

    protected class_2396(class_2394.class_2395<T> factory) {
        this.factory = factory;
    }

    public class_2394.class_2395<T> method_10298() {
        return this.factory;
    }
}
