// Stand-in for Mekanism's BasicItemStackToFluidOptionalItemRecipe: one input item to a fixed fluid and item output.
package mekanism.api.recipes.basic;

import mekanism.api.recipes.ItemStackToFluidOptionalItemRecipe;

import net.minecraft.world.item.ItemStack;

public class BasicItemStackToFluidOptionalItemRecipe extends ItemStackToFluidOptionalItemRecipe {
    private final ItemStack input;
    private final FluidOptionalItemOutput output;

    public BasicItemStackToFluidOptionalItemRecipe(final ItemStack input, final FluidOptionalItemOutput output) {
        this.input = input;
        this.output = output;
    }

    /**
     * Returns a plain stack, where Mekanism's recipe gives an ingredient that may match many
     * stacks.
     */
    public ItemStack getInput() {
        return input;
    }

    @Override
    public FluidOptionalItemOutput getOutput(final ItemStack stack) {
        return new FluidOptionalItemOutput(output.fluid().copy(), output.optionalItem().copy());
    }
}
