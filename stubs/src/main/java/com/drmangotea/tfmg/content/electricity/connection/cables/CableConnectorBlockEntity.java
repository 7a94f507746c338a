// Stand-in for TFMG's CableConnectorBlockEntity: joins cables; in input mode it takes what its network uses.
package com.drmangotea.tfmg.content.electricity.connection.cables;

import java.util.List;

import com.drmangotea.tfmg.content.electricity.base.ElectricBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CableConnectorBlockEntity extends ElectricBlockEntity {
    public CableConnectorBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void lazyTick() {
        super.lazyTick();
        checkForFEOutputs(List.of(Direction.values()));
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null || !getBlockState().getValue(CableConnectorBlock.INPUT_MODE)) {
            return;
        }
        data.energyTaken = data.energyTakenPerTick;
    }
}
