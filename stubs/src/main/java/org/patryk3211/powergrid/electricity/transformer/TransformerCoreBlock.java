// Stand-in for Power Grid's TransformerCoreBlock: a transformer forms from a 2x2 of core blocks.
package org.patryk3211.powergrid.electricity.transformer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class TransformerCoreBlock extends Block {
    public TransformerCoreBlock(final Properties properties) {
        super(properties);
    }

    public boolean locate2x2(final Level level, final BlockPos position, final Direction direction, final Player player) {
        for (final int dx : new int[] {-1, 1}) {
            for (final int dz : new int[] {-1, 1}) {
                if (isCore(level, position) && isCore(level, position.offset(dx, 0, 0))
                        && isCore(level, position.offset(0, 0, dz)) && isCore(level, position.offset(dx, 0, dz))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCore(final Level level, final BlockPos pos) {
        return level.getBlockState(pos).getBlock() instanceof TransformerCoreBlock;
    }
}
