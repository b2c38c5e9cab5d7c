// Stand-in for the game's ParticleManager: each added particle joins the engine's list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_702 {
    private final List<class_703> particles = new ArrayList<>();

    /** addParticle(ParticleEffect, x, y, z, velocityX, velocityY, velocityZ) */
    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        // Here every argument is ignored and a particle always comes back, while the game can
        // return null.
        class_703 particle = new class_703();
        particles.add(particle);
        return particle;
    }

    /** addEmitter(entity, parameters, maxAge): the emitter joins the list as one particle */
    public void method_3051(class_1297 entity, class_2394 parameters, int maxAge) {
        particles.add(new class_703());
    }

    /** The particles added so far (the stand-in never ticks them away). */
    public int particleCount() {
        return particles.size();
    }
}
