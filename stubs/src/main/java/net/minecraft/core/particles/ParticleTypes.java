// Stand-in for Minecraft's ParticleTypes: the vanilla particles used here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType("electric_spark");

    private ParticleTypes() {
    }
}
