// Stand-in for Minecraft's SoundEvents: the vanilla sounds used here.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent REDSTONE_TORCH_BURNOUT = new SoundEvent("block.redstone_torch.burnout");

    private SoundEvents() {
    }
}
