// Stand-in for Minecraft 1.20.1's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke"),
            f_123762_ = new SimpleParticleType("smoke"), f_123777_ = new SimpleParticleType("campfire_cosy_smoke"),
            f_123778_ = new SimpleParticleType("campfire_signal_smoke");
}
