// Stand-in for Create's BlockEntityBehaviour: a part of a smart block entity that saves and loads its own data.
package com.simibubi.create.foundation.blockEntity.behaviour;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntityBehaviour {
    /** The block entity this behaviour belongs to. */
    public com.simibubi.create.foundation.blockEntity.SmartBlockEntity blockEntity;

    public abstract BehaviourType<?> getType();

    public void write(final CompoundTag nbt, final HolderLookup.Provider registries, final boolean clientPacket) {
    }

    public void read(final CompoundTag nbt, final HolderLookup.Provider registries, final boolean clientPacket) {
    }
}
