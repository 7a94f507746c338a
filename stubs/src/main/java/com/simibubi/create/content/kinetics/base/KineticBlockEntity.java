// Stand-in for Create's KineticBlockEntity: a block entity in a rotation network, with its speed and the stress it
// applies or the capacity it adds.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    public Long network;
    protected float speed;
    protected float lastStressApplied;
    protected float lastCapacityProvided;

    public KineticBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(final float speed) {
        this.speed = speed;
    }

    public boolean hasNetwork() {
        return network != null;
    }

    public void setNetwork(final Long network) {
        this.network = network;
    }

    /**
     * Only stores the values; Create's version also takes the network size and resyncs the block
     * entity when its overstressed state flips.
     */
    public void updateFromNetwork(final float stressApplied, final float capacityProvided) {
        this.lastStressApplied = stressApplied;
        this.lastCapacityProvided = capacityProvided;
    }

    protected Block getStressConfigKey() {
        return getBlockState().getBlock();
    }
}
