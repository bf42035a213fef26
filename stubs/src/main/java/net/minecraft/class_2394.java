// Stand-in for Minecraft's ParticleEffect (class_2394): what a world spawns as a particle.
package net.minecraft;

public interface class_2394 {
    class_2396<?> getType();
}
