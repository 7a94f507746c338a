// Stand-in for Minecraft's FluidState: the fluid held in a block state (the empty fluid for most blocks).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    public FluidState(final Fluid type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return this.type == Fluids.EMPTY;
    }
}
