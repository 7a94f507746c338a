// Stand-in for TFMG's SteelTankBlockEntity: a steel tank; as a distillation tower base it has its active heat.
package com.drmangotea.tfmg.content.decoration.tanks.steel;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SteelTankBlockEntity extends SmartBlockEntity {
    public int activeHeat;

    public SteelTankBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }
}
