// Stand-in for Create's SmartFluidTankBehaviour: a row of equal fluid tanks exposed as one handler, saved with its block entity.
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.fluid.CombinedTankWrapper;
import com.simibubi.create.foundation.fluid.SmartFluidTank;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class SmartFluidTankBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<SmartFluidTankBehaviour> INPUT = new BehaviourType<>("Input");
    public static final BehaviourType<SmartFluidTankBehaviour> OUTPUT = new BehaviourType<>("Output");

    private final BehaviourType<SmartFluidTankBehaviour> type;
    private final SmartFluidTank[] tanks;
    private final IFluidHandler capability;
    private boolean insertionAllowed = true;

    /**
     * No block entity is passed, so the inherited blockEntity field stays null, and no variety
     * flag is taken; Create's constructor takes both the owning block entity and that flag.
     */
    public SmartFluidTankBehaviour(final BehaviourType<SmartFluidTankBehaviour> type, final int tanks,
            final int tankCapacity) {
        this.type = type;
        this.tanks = new SmartFluidTank[tanks];
        for (int i = 0; i < tanks; i++) {
            this.tanks[i] = new SmartFluidTank(tankCapacity);
        }
        this.capability = new CombinedTankWrapper(this.tanks) {
            @Override
            public int fill(final FluidStack resource, final FluidAction action) {
                return SmartFluidTankBehaviour.this.insertionAllowed ? super.fill(resource, action) : 0;
            }
        };
    }

    /** From now on nothing can be filled in from outside (an output tank). */
    public SmartFluidTankBehaviour forbidInsertion() {
        this.insertionAllowed = false;
        return this;
    }

    public IFluidHandler getCapability() {
        return this.capability;
    }

    public SmartFluidTank getPrimaryHandler() {
        return this.tanks[0];
    }

    @Override
    public BehaviourType<?> getType() {
        return this.type;
    }

    @Override
    public void write(final CompoundTag nbt, final HolderLookup.Provider registries, final boolean clientPacket) {
        // Only each non-empty tank's fluid id and amount are saved, in a compound keyed by tank
        // index; fluid data components are lost, and Create saves a list of tank segments instead,
        // so the two formats differ.
        final CompoundTag saved = new CompoundTag();
        for (int i = 0; i < this.tanks.length; i++) {
            final FluidStack fluid = this.tanks[i].getFluid();
            if (!fluid.isEmpty()) {
                final CompoundTag tank = new CompoundTag();
                tank.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
                tank.putInt("amount", fluid.getAmount());
                saved.put(String.valueOf(i), tank);
            }
        }
        nbt.put(this.type.getName() + "Tanks", saved);
    }

    @Override
    public void read(final CompoundTag nbt, final HolderLookup.Provider registries, final boolean clientPacket) {
        final CompoundTag saved = nbt.getCompound(this.type.getName() + "Tanks");
        for (int i = 0; i < this.tanks.length; i++) {
            final CompoundTag tank = saved.getCompound(String.valueOf(i));
            this.tanks[i].setFluid(tank.contains("id")
                    ? new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(tank.getString("id"))),
                            tank.getInt("amount"))
                    : FluidStack.EMPTY);
        }
    }
}
