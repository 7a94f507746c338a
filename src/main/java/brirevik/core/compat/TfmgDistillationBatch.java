/*
 * Decides whether a distillation tower may start a server-side step. The controller must be loaded
 * and current, its tank must hold the recipe's input, and each fluid result must have its own
 * output block ready to receive it. Outputs are matched to results by index, so output i takes
 * result i.
 */
package brirevik.core.compat;

import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.controller.DistillationControllerBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.output.DistillationOutputBlockEntity;
import com.drmangotea.tfmg.content.machinery.oil_processing.distillation_tower.output.DistillationOutputBlockEntity.DistillationOutputMode;
import com.drmangotea.tfmg.recipes.DistillationRecipe;

import java.util.HashSet;
import java.util.IdentityHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public final class TfmgDistillationBatch {
    private TfmgDistillationBatch() {}

    /**
     * Returns false at the first failed check; nothing is filled, since the keep-fluid test only
     * simulates.
     */
    public static boolean ready(DistillationControllerBlockEntity machine, DistillationRecipe recipe) {
        Level level = machine.getLevel();
        if (level == null || level.isClientSide || machine.isRemoved() || !level.hasChunkAt(machine.getBlockPos())
                || level.getBlockEntity(machine.getBlockPos()) != machine) return false;

        SizedFluidIngredient input = recipe.getInputFluid();
        if (input.amount() <= 0 || !input.test(machine.tank.getFluid())) return false;
        NonNullList<FluidStack> products = recipe.getFluidResults();
        // There must be between one and six results and exactly as many output positions as
        // results.
        if (products.isEmpty() || products.size() > 6 || machine.outputs.size() != products.size()) return false;

        HashSet<BlockPos> positions = new HashSet<>();
        // Keyed by identity so two outputs sharing one tank object are refused; otherwise their
        // simulated fills would count the same space twice.
        IdentityHashMap<Object, Boolean> tanks = new IdentityHashMap<>();
        for (int index = 0; index < products.size(); index++) {
            BlockPos position = machine.outputs.get(index);
            // positions.add returns false for a repeated position, which rejects duplicates.
            if (position == null || !positions.add(position) || !level.hasChunkAt(position)) return false;
            DistillationOutputBlockEntity output = machine.getOutput(position);
            if (output == null || output.isRemoved() || output.getLevel() != level
                    || !position.equals(output.getBlockPos()) || output.mode == null
                    || tanks.put(output.tank, Boolean.TRUE) != null) return false;

            DistillationOutputMode mode = output.mode.get();
            // Only these two modes pass. A void-when-full output skips the capacity check below,
            // while keep-fluid must accept the whole product.
            if (mode != DistillationOutputMode.KEEP_FLUID && mode != DistillationOutputMode.VOID_WHEN_FULL) return false;
            FluidStack product = products.get(index);
            if (product == null || product.isEmpty()) return false;
            if (mode == DistillationOutputMode.KEEP_FLUID
                    && output.tank.forceFill(product.copy(), IFluidHandler.FluidAction.SIMULATE) != product.getAmount()) return false;
        }
        return true;
    }
}
