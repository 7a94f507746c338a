// Stand-in for Mekanism's ItemStackConstantChemicalToObjectCachedRecipe: a recipe run (injecting, purifying) from
// an input item and a chemical; each tick the output is computed from the current input and handed on.
package mekanism.api.recipes.cache;

import java.util.function.Consumer;
import java.util.function.Supplier;

import mekanism.api.chemical.ChemicalStack;
import mekanism.api.recipes.ItemStackChemicalToObjectRecipe;

import net.minecraft.world.item.ItemStack;

public class ItemStackConstantChemicalToObjectCachedRecipe<OUTPUT, RECIPE extends ItemStackChemicalToObjectRecipe<OUTPUT>>
        extends CachedRecipe<RECIPE> {
    private final Supplier<ItemStack> itemInput;
    private final Supplier<ChemicalStack> chemicalInput;
    private final Consumer<OUTPUT> outputHandler;

    public ItemStackConstantChemicalToObjectCachedRecipe(final RECIPE recipe, final Supplier<ItemStack> itemInput,
            final Supplier<ChemicalStack> chemicalInput, final Consumer<OUTPUT> outputHandler) {
        super(recipe);
        this.itemInput = itemInput;
        this.chemicalInput = chemicalInput;
        this.outputHandler = outputHandler;
    }

    @Override
    protected void calculateOperationsThisTick() {
        outputHandler.accept(recipe.getOutput(itemInput.get(), chemicalInput.get()));
    }
}
