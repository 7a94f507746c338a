// Stand-in for TFMG's VatBlockEntity: a chemical vat with an input and an output tank behaviour, each read back
// from the vat's saved data.
package com.drmangotea.tfmg.content.machinery.vat.base;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class VatBlockEntity extends SmartBlockEntity {
    public SmartFluidTankBehaviour inputTank;
    public SmartFluidTankBehaviour outputTank;

    public VatBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
        // Neither tank is added to behaviours, so SmartBlockEntity neither ticks nor saves them;
        // read and write below call them directly.
        inputTank = new SmartFluidTankBehaviour(SmartFluidTankBehaviour.INPUT, 4, 1000);
        outputTank = new SmartFluidTankBehaviour(SmartFluidTankBehaviour.OUTPUT, 4, 1000);
    }

    @Override
    protected void write(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        inputTank.write(tag, registries, clientPacket);
        outputTank.write(tag, registries, clientPacket);
    }

    @Override
    protected void read(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        inputTank.read(tag, registries, clientPacket);
        outputTank.read(tag, registries, clientPacket);
    }
}
