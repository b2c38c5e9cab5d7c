// Stand-in for the game's ParticleManager: each added particle joins the engine's list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    private final List<class_703> particles = new ArrayList<>();

    /** addParticle(ParticleEffect, x, y, z, velocityX, velocityY, velocityZ) */
    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_703 particle = new class_703(x, y, z, velocityX, velocityY, velocityZ);
        method_3058(particle);
        return particle;
    }

    /** addParticle(Particle) */
    public void method_3058(class_703 particle) {
        particles.add(particle);
    }

    /** addEmitter(entity, parameters, maxAge): an emitter at the entity that lives maxAge ticks */
    public void method_3051(class_1297 entity, class_2394 parameters, int maxAge) {
        method_3058(new class_703(entity.method_23317(), entity.method_23318(), entity.method_23321(), 0.0, 0.0, 0.0));
    }

    /** The particles alive now. */
    public int particleCount() {
        return particles.size();
    }
}
