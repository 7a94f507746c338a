// Stand-in for GregTech CEu's MetaMachine: a machine living in a holder block entity, placed in a level.
package com.gregtechceu.gtceu.api.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MetaMachine {
    private final IMachineBlockEntity holder;

    public MetaMachine(final IMachineBlockEntity holder) {
        this.holder = holder;
    }

    /** The machine at that position, or null when the block entity there holds none. */
    public static MetaMachine getMachine(final Level level, final BlockPos pos) {
        final BlockEntity blockEntity = level.getBlockEntity(pos);
        return blockEntity instanceof IMachineBlockEntity machineHolder ? machineHolder.getMetaMachine() : null;
    }

    private final java.util.List<com.gregtechceu.gtceu.api.machine.trait.MachineTrait> traits = new java.util.ArrayList<>();

    public void attachTraits(final com.gregtechceu.gtceu.api.machine.trait.MachineTrait trait) {
        this.traits.add(trait);
    }

    public java.util.List<com.gregtechceu.gtceu.api.machine.trait.MachineTrait> getTraits() {
        return this.traits;
    }

    public boolean isRemote() {
        return getLevel() != null && getLevel().isClientSide;
    }

    public IMachineBlockEntity getHolder() {
        return this.holder;
    }

    public Level getLevel() {
        return this.holder.self().getLevel();
    }

    public BlockPos getPos() {
        return this.holder.self().getBlockPos();
    }

    public BlockState getBlockState() {
        return this.holder.self().getBlockState();
    }
}
