// Stand-in for Mekanism's ItemStackToFluidOptionalItemRecipe: an item turned into a fluid and maybe an item.
package mekanism.api.recipes;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class ItemStackToFluidOptionalItemRecipe {
    public abstract FluidOptionalItemOutput getOutput(ItemStack input);

    public record FluidOptionalItemOutput(FluidStack fluid, ItemStack optionalItem) {
    }
}
