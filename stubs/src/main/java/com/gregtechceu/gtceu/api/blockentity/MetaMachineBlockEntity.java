// Stand-in for GregTech CEu's MetaMachineBlockEntity: the block entity holding a meta machine.
package com.gregtechceu.gtceu.api.blockentity;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MetaMachineBlockEntity extends BlockEntity implements IMachineBlockEntity {
    /**
     * Starts as a bare machine with no traits, unlike GregTech, whose machine definition builds
     * it.
     */
    private MetaMachine metaMachine = new MetaMachine(this);

    public MetaMachineBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public BlockEntity self() {
        return this;
    }

    @Override
    public MetaMachine getMetaMachine() {
        return metaMachine;
    }

    public void setMetaMachine(final MetaMachine metaMachine) {
        this.metaMachine = metaMachine;
    }
}
