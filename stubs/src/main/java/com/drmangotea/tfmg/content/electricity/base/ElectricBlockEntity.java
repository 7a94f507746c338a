// Stand-in for TFMG's ElectricBlockEntity: a block of an electric network, with its network values; it can look for
// FE machines on some faces to feed.
package com.drmangotea.tfmg.content.electricity.base;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;

public class ElectricBlockEntity extends SmartBlockEntity {
    protected final ElectricBlockValues data = new ElectricBlockValues();
    public final List<Direction> feOutputs = new ArrayList<>();
    public boolean updateNextTick;

    public ElectricBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }

    public ElectricBlockValues getData() {
        return data;
    }

    public void checkForFEOutputs(final List<Direction> sides) {
        feOutputs.clear();
        if (level == null) {
            return;
        }
        for (final Direction side : sides) {
            if (level.getCapability(Capabilities.EnergyStorage.BLOCK, getBlockPos().relative(side), side.getOpposite()) != null) {
                feOutputs.add(side);
            }
        }
    }

    public void updateNextTick() {
        updateNextTick = true;
    }
}
