// Stand-in for TFMG's AbstractSmallEngineBlockEntity: one block of a small engine; the controller holds the member
// positions, the fuel tank and the rpm, and an upgrade may be fitted.
package com.drmangotea.tfmg.content.engines.types;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import com.drmangotea.tfmg.content.electricity.base.KineticElectricBlockEntity;
import com.drmangotea.tfmg.content.engines.upgrades.base.EngineGenerator;
import com.drmangotea.tfmg.content.engines.upgrades.base.EngineUpgrade;
import com.simibubi.create.foundation.fluid.SmartFluidTank;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class AbstractSmallEngineBlockEntity extends KineticElectricBlockEntity {
    public Optional<EngineUpgrade> upgrade = Optional.empty();
    public BlockPos controller;
    public final List<BlockPos> engines = new ArrayList<>();
    public float rpm;
    public final SmartFluidTank fuelTank = new SmartFluidTank(4000, fluid -> setChanged());
    public final List<Fluid> fuels = new ArrayList<>();

    protected AbstractSmallEngineBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public boolean hasElectricitySlot(final Direction side) {
        return true;
    }

    public boolean canWork() {
        return !fuelTank.isEmpty() && rpm > 0.0F;
    }

    public Predicate<FluidStack> validFuels() {
        return fluid -> !fluid.isEmpty() && fuels.contains(fluid.getFluid());
    }

    public float powerGeneration() {
        return upgrade.orElse(null) instanceof EngineGenerator generator ? generator.getPowerGeneration(this) : 0.0F;
    }

    public int voltageGeneration() {
        return upgrade.orElse(null) instanceof EngineGenerator generator ? generator.getVoltageGeneration(this) : 0;
    }
}
