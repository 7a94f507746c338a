// Stand-in for Minecraft's FluidState: the fluid held in a block state (the empty fluid for most blocks).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    public FluidState(final Fluid type) {
        this.type = type;
    }

    public boolean is(final net.minecraft.tags.TagKey<Fluid> tag) {
        return net.minecraft.core.registries.BuiltInRegistries.FLUID.wrapAsHolder(this.type).is(tag);
    }

    /** The block form of this fluid: the liquid block whose fluid it is, else air. */
    public net.minecraft.world.level.block.state.BlockState createLegacyBlock() {
        for (final net.minecraft.world.level.block.Block block : net.minecraft.core.registries.BuiltInRegistries.BLOCK) {
            if (block.defaultBlockState().getFluidState() == this && !isEmpty()) {
                return block.defaultBlockState();
            }
        }
        return net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
    }

    public boolean isEmpty() {
        return this.type == Fluids.EMPTY;
    }
}
