// Stand-in for Just Dire Things' MiscTools: ticks a block extra times (its time wand / accelerators).
package com.direwolf20.justdirethings.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public final class MiscTools {
    private MiscTools() {
    }

    @SuppressWarnings("unchecked")
    public static void doExtraTicks(final ServerLevel level, final BlockPos pos, final double ticks) {
        final int count = (int) ticks;
        final BlockState state = level.getBlockState(pos);
        final BlockEntity entity = level.getBlockEntity(pos);
        for (int i = 0; i < count; i++) {
            if (entity != null && state.getBlock() instanceof EntityBlock block) {
                final BlockEntityTicker<BlockEntity> ticker =
                        block.getTicker(level, state, (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) entity.getType());
                if (ticker != null) ticker.tick(level, pos, state, entity);
            } else {
                state.randomTick(level, pos, level.getRandom());
            }
        }
    }
}
