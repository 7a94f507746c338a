// Stand-in for TFMG's CastingBasinBlockEntity: a basin whose tank (1000 mB) is filled with molten metal to cast.
package com.drmangotea.tfmg.content.machinery.metallurgy.casting_basin;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.fluid.SmartFluidTank;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CastingBasinBlockEntity extends SmartBlockEntity {
    public final SmartFluidTank tank;

    public CastingBasinBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
        tank = new SmartFluidTank(1000, fluid -> setChanged());
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }
}
