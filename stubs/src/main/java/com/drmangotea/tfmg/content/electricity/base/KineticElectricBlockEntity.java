// Stand-in for TFMG's KineticElectricBlockEntity: a rotating block that is also part of an electric network.
package com.drmangotea.tfmg.content.electricity.base;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticElectricBlockEntity extends KineticBlockEntity {
    public KineticElectricBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }


    public boolean hasElectricitySlot(final Direction side) {
        return true;
    }
}
