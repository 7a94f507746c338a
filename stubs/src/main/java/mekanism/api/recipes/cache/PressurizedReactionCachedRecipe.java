// Stand-in for Mekanism's PressurizedReactionCachedRecipe: a reaction chamber's run; each tick the output is computed
// from the current item, fluid and chemical inputs and handed on.
package mekanism.api.recipes.cache;

import java.util.function.Consumer;
import java.util.function.Supplier;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.recipes.PressurizedReactionRecipe;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public class PressurizedReactionCachedRecipe extends CachedRecipe<PressurizedReactionRecipe> {
    private final Supplier<ItemStack> itemInput;
    private final Supplier<FluidStack> fluidInput;
    private final Supplier<ChemicalStack> chemicalInput;
    private final Consumer<PressurizedReactionRecipe.PressurizedReactionRecipeOutput> outputHandler;

    public PressurizedReactionCachedRecipe(final PressurizedReactionRecipe recipe, final Supplier<ItemStack> itemInput,
            final Supplier<FluidStack> fluidInput, final Supplier<ChemicalStack> chemicalInput,
            final Consumer<PressurizedReactionRecipe.PressurizedReactionRecipeOutput> outputHandler) {
        super(recipe);
        this.itemInput = itemInput;
        this.fluidInput = fluidInput;
        this.chemicalInput = chemicalInput;
        this.outputHandler = outputHandler;
    }

    @Override
    protected void calculateOperationsThisTick() {
        // Hands on the output every tick the holder allows, never using up inputs or checking
        // output room, unlike Mekanism's cached recipe.
        outputHandler.accept(recipe.getOutput(itemInput.get(), fluidInput.get(), chemicalInput.get()));
    }
}
