// Stand-in for TFMG's ExhaustBlockEntity: an exhaust outlet; spawnsSmoke while engines feed it.
package com.drmangotea.tfmg.content.machinery.misc.exhaust;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ExhaustBlockEntity extends SmartBlockEntity {
    public boolean spawnsSmoke;

    public ExhaustBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }
}
