// Stand-in for Minecraft's SoundType: a block's sound set, reduced to its volume and pitch.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType DRIPSTONE_BLOCK = new SoundType(1.0F, 1.0F);
    public static final SoundType AMETHYST_CLUSTER = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(final float volume, final float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
