// Stand-in for Create: Subsea's ElectrolyzerBlockEntity: a kinetic machine with an FE store; with an alternator
// fitted, its rotation charges the store (4 FE per rpm each tick).
package com.maxenonyme.createsubmarine.submarine.block.entity;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

public class ElectrolyzerBlockEntity extends KineticBlockEntity {
    public final EnergyStorage energyStorage = new EnergyStorage(10_000, 1_000, 1_000);
    private boolean alternator;

    public ElectrolyzerBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public boolean hasAlternator() {
        return alternator;
    }

    public void setAlternator(final boolean alternator) {
        this.alternator = alternator;
    }

    @Override
    public void tick() {
        super.tick();
        if (alternator && getSpeed() != 0.0F) {
            energyStorage.receiveEnergy((int) Math.abs(getSpeed()) * 4, false);
        }
    }

    @Override
    protected void write(final CompoundTag nbt, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.write(nbt, registries, clientPacket);
        nbt.put("Energy", energyStorage.serializeNBT(registries));
        nbt.putInt("Alternator", alternator ? 1 : 0);
    }

    @Override
    protected void read(final CompoundTag nbt, final HolderLookup.Provider registries, final boolean clientPacket) {
        super.read(nbt, registries, clientPacket);
        energyStorage.deserializeNBT(registries, IntTag.valueOf(nbt.getInt("Energy")));
        alternator = nbt.getInt("Alternator") != 0;
    }
}
