// Stand-in for Minecraft's NoiseColumn: one generated column of base block states, air outside it.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class NoiseColumn {
    private final int minY;
    private final BlockState[] column;

    public NoiseColumn(final int minY, final BlockState[] column) {
        this.minY = minY;
        this.column = column;
    }

    public BlockState getBlock(final int y) {
        final int index = y - this.minY;
        return index >= 0 && index < this.column.length ? this.column[index] : Blocks.AIR.defaultBlockState();
    }
}
