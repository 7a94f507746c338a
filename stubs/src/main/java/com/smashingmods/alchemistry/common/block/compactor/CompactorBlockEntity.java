// Stand-in for Alchemistry's CompactorBlockEntity: the compactor, which presses items together.
package com.smashingmods.alchemistry.common.block.compactor;

import com.smashingmods.alchemistry.Alchemistry;
import com.smashingmods.alchemylib.api.blockentity.processing.AbstractProcessingBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CompactorBlockEntity extends AbstractProcessingBlockEntity {
    public CompactorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state, Alchemistry.COMPACTOR.get());
    }
}
