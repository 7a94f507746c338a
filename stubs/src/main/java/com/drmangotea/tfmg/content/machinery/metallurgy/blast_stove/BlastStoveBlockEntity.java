// Stand-in for TFMG's BlastStoveBlockEntity: heats air with fuel; its input tank takes the fluids its hot blast
// recipes name first.
package com.drmangotea.tfmg.content.machinery.metallurgy.blast_stove;

import java.util.List;

import com.drmangotea.tfmg.base.fluid.ForceableFluidTank;
import com.drmangotea.tfmg.recipes.HotBlastRecipe;
import com.drmangotea.tfmg.registry.TFMGRecipeTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

public class BlastStoveBlockEntity extends SmartBlockEntity {
    public final ForceableFluidTank inputTank;

    public BlastStoveBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
        inputTank = new ForceableFluidTank(1000, fluid -> setChanged()).withValidator(this::isBlastInput);
    }

    private boolean isBlastInput(final FluidStack fluid) {
        return level != null && level.getRecipeManager().getRecipes().stream()
                .anyMatch(holder -> holder.value().getType() == TFMGRecipeTypes.HOT_BLAST.getType()
                        && holder.value() instanceof HotBlastRecipe recipe
                        && recipe.getFluidIngredients().getFirst().ingredient().test(fluid));
    }

    @Override
    public void addBehaviours(final List<BlockEntityBehaviour> behaviours) {
    }
}
