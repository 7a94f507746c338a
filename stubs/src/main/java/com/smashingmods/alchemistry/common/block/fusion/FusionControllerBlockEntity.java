// Stand-in for Alchemistry's FusionControllerBlockEntity: the fusion chamber controller, a reactor that fuses elements.
package com.smashingmods.alchemistry.common.block.fusion;

import com.smashingmods.alchemistry.Alchemistry;
import com.smashingmods.alchemistry.common.block.reactor.AbstractReactorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FusionControllerBlockEntity extends AbstractReactorBlockEntity {
    public FusionControllerBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state, Alchemistry.FUSION.get());
    }
}
