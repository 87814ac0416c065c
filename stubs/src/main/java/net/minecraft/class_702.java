// Stand-in for Minecraft's ParticleManager (host stand-in, not the host): the live particles; a tick
// moves none, clear removes all.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    public final List<class_703> particles = new ArrayList<>();

    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        // Every effect gets a plain particle, added at once and never null, unlike Minecraft's,
        // which builds one by the effect's factory and queues it until the next tick.
        class_703 particle = new class_703(parameters, x, y, z, velocityX, velocityY, velocityZ);
        this.particles.add(particle);
        // com.lanlelio.mixin.ParticleManagerMixin is woven here in the real host; no weaving in the stand-in
        if (com.lanlelio.P.B.ReplayCapture.recording() != null) {
            com.lanlelio.P.B.ReplayCapture.recording().recordParticle(parameters, x, y, z, velocityX, velocityY, velocityZ, particle);
        }
        return particle;
    }

    public void method_3057() {
    }

    public void method_48015() {
        this.particles.clear();
    }
}
