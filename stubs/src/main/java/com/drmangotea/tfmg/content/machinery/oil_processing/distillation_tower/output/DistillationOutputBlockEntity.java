// Stand-in for TFMG's DistillationOutputBlockEntity: one output level of a distillation tower, with its tank and what
// it does when full.
package com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.output;

import java.util.List;

import com.drmangotea.tfmg.base.fluid.ForceableFluidTank;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DistillationOutputBlockEntity extends SmartBlockEntity {
    public enum DistillationOutputMode {
        KEEP_FLUID, VOID_WHEN_FULL, VOID_ALL
    }

    public final ForceableFluidTank tank = new ForceableFluidTank(8000, fluid -> setChanged());
    /**
     * Nothing in this stub acts on the mode, so neither void option ever discards fluid.
     */
    public ScrollOptionBehaviour<DistillationOutputMode> mode;

    public DistillationOutputBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
        mode = new ScrollOptionBehaviour<>(DistillationOutputMode.class, Component.translatable("tfmg.distillation.mode"), this);
        behaviours.add(mode);
    }
}
