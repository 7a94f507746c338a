// Stand-in for Mekanism's PressurizedReactionRecipe: item + fluid + chemical to an item and a chemical.
package mekanism.api.recipes;

import mekanism.api.chemical.ChemicalStack;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public class PressurizedReactionRecipe {
    private final ItemStack outputItem;
    private final ChemicalStack outputChemical;

    public PressurizedReactionRecipe(final ItemStack outputItem, final ChemicalStack outputChemical) {
        this.outputItem = outputItem;
        this.outputChemical = outputChemical;
    }

    public PressurizedReactionRecipeOutput getOutput(final ItemStack solid, final FluidStack liquid,
            final ChemicalStack gas) {
        // Ignores the inputs and shares the stored chemical uncopied, while Mekanism's basic
        // recipe copies both outputs.
        return new PressurizedReactionRecipeOutput(outputItem.copy(), outputChemical);
    }

    public record PressurizedReactionRecipeOutput(ItemStack item, ChemicalStack chemical) {
    }
}
