// Stand-in for Create's BasinBlockEntity (with Greate's 16000 mB tanks): two input and two output fluid tanks.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.simibubi.create.foundation.fluid.CombinedTankWrapper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class BasinBlockEntity extends SmartBlockEntity {
    private static final int TANK_CAPACITY = 16_000;

    public SmartFluidTankBehaviour inputTank;
    protected SmartFluidTankBehaviour outputTank;
    protected IFluidHandler fluidCapability;

    public BasinBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
        // Unlike Create, the tanks get no fluid-update callback here, so a tank change does not
        // flag the basin to look for a new recipe.
        this.inputTank = new SmartFluidTankBehaviour(SmartFluidTankBehaviour.INPUT, 2, TANK_CAPACITY);
        this.outputTank = new SmartFluidTankBehaviour(SmartFluidTankBehaviour.OUTPUT, 2, TANK_CAPACITY)
                .forbidInsertion();
        behaviours.add(this.inputTank);
        behaviours.add(this.outputTank);
        // Create's own order: inputs first, so a drain takes inputs before outputs.
        this.fluidCapability = new CombinedTankWrapper(this.inputTank.getCapability(), this.outputTank.getCapability());
    }
}
