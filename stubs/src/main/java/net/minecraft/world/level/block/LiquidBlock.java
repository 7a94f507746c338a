// Stand-in for Minecraft's LiquidBlock: a block that is its fluid's source (water, lava).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final Fluid fluid;

    public LiquidBlock(final Fluid fluid, final Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    @Override
    protected FluidState getFluidState(final BlockState state) {
        return fluid.defaultFluidState();
    }
}
