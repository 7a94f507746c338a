// Stand-in for Extended Industrialization's FarmerBlock: a position the farmer works, with its last seen state.
package net.swedz.extended_industrialization.machines.component.farmer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class FarmerBlock {
    private final BlockPos pos;
    private BlockState state;

    public FarmerBlock(final BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos pos() {
        return pos;
    }

    /** The state seen at the last update (read now if never seen). */
    public BlockState state(final Level level) {
        if (state == null) {
            updateState(level);
        }
        return state;
    }

    public void updateState(final Level level) {
        state = level.getBlockState(pos);
    }

    public void setBlock(final Level level, final BlockState newState, final int flags) {
        level.setBlock(pos, newState, flags);
        state = newState;
    }
}
