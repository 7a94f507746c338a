// Stand-in for TFMG's DistillationControllerBlockEntity: runs a distillation recipe on its tank while the tower base
// is heated; when the work is done it drains the input and fills each output level with its product.
package com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.controller;

import java.util.ArrayList;
import java.util.List;

import com.drmangotea.tfmg.base.fluid.ForceableFluidTank;
import com.drmangotea.tfmg.content.decoration.tanks.steel.SteelTankBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.output.DistillationOutputBlockEntity;
import com.drmangotea.tfmg.recipes.DistillationRecipe;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class DistillationControllerBlockEntity extends SmartBlockEntity {
    public final ForceableFluidTank tank = new ForceableFluidTank(8000, fluid -> setChanged());
    public final List<BlockPos> outputs = new ArrayList<>();
    int timer;
    public DistillationRecipe currentRecipe;

    public DistillationControllerBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }


    public DistillationOutputBlockEntity getOutput(final BlockPos pos) {
        return level != null && level.getBlockEntity(pos) instanceof DistillationOutputBlockEntity output ? output : null;
    }

    public void manageRecipe(final SteelTankBlockEntity tower) {
        // This stub checks only for a level, a recipe and nonzero tower heat; the tank's fluid is
        // never matched against the recipe input before it is drained.
        if (level == null || currentRecipe == null || tower.activeHeat == 0) {
            return;
        }
        if (timer < currentRecipe.getProcessingDuration()) {
            timer++;
            return;
        }
        timer = 0;
        tank.drain(currentRecipe.getInputFluid().amount(), IFluidHandler.FluidAction.EXECUTE);
        for (int index = 0; index < outputs.size() && index < currentRecipe.getFluidResults().size(); index++) {
            final FluidStack product = currentRecipe.getFluidResults().get(index);
            final DistillationOutputBlockEntity output = getOutput(outputs.get(index));
            if (output != null) {
                output.tank.forceFill(new FluidStack(BuiltInRegistries.FLUID.wrapAsHolder(product.getFluid()),
                        product.getAmount()), IFluidHandler.FluidAction.EXECUTE);
            }
        }
    }
}
