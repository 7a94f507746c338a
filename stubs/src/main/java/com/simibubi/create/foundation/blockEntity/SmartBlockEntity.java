// Stand-in for Create's SmartBlockEntity: a block entity made of behaviours, added at construction and saved with it.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The tick here has an empty body, unlike Create, whose tick calls initialize once, counts down to
 * lazyTick and ticks each behaviour; in this stub none of these run unless a subclass calls them
 * itself.
 */
public abstract class SmartBlockEntity extends BlockEntity {
    private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();

    public SmartBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
        final List<BlockEntityBehaviour> list = new ArrayList<>();
        addBehaviours(list);
        list.forEach(behaviour -> this.behaviours.put(behaviour.getType(), behaviour));
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    @SuppressWarnings("unchecked")
    public <T extends BlockEntityBehaviour> T getBehaviour(final BehaviourType<T> type) {
        return (T) this.behaviours.get(type);
    }

    @Override
    protected void saveAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        write(tag, registries, false);
    }

    /** Create's save: the behaviours' data, then the subclass's own. */
    protected void write(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        this.behaviours.values().forEach(behaviour -> behaviour.write(tag, registries, clientPacket));
    }

    /** Create's load: the behaviours' data, then the subclass's own. */
    protected void read(final CompoundTag tag, final HolderLookup.Provider registries, final boolean clientPacket) {
        this.behaviours.values().forEach(behaviour -> behaviour.read(tag, registries, clientPacket));
    }

    /** Runs on the first tick. */
    public void initialize() {
    }

    /** Runs every tick. */
    public void tick() {
    }

    /** Runs every few ticks. */
    public void lazyTick() {
    }

    @Override
    protected void loadAdditional(final CompoundTag tag, final HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        read(tag, registries, false);
    }
}
