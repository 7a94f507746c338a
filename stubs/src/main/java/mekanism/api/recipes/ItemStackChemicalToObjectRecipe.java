// Stand-in for Mekanism's ItemStackChemicalToObjectRecipe: an item and a chemical to some output.
package mekanism.api.recipes;

import java.util.function.BiFunction;

import mekanism.api.chemical.ChemicalStack;

import net.minecraft.world.item.ItemStack;

/**
 * Output is the given function of both inputs; Mekanism's version is abstract.
 */
public class ItemStackChemicalToObjectRecipe<OUTPUT> {
    private final BiFunction<ItemStack, ChemicalStack, OUTPUT> output;

    public ItemStackChemicalToObjectRecipe(final BiFunction<ItemStack, ChemicalStack, OUTPUT> output) {
        this.output = output;
    }

    public OUTPUT getOutput(final ItemStack inputItem, final ChemicalStack inputChemical) {
        return output.apply(inputItem, inputChemical);
    }
}
