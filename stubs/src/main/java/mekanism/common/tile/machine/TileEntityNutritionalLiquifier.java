// Stand-in for Mekanism's TileEntityNutritionalLiquifier: turns food into nutritional paste, 50 mB per point of food,
// handing back the food's container.
package mekanism.common.tile.machine;

import mekanism.api.recipes.ItemStackToFluidOptionalItemRecipe.FluidOptionalItemOutput;
import mekanism.api.recipes.basic.BasicItemStackToFluidOptionalItemRecipe;
import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.common.inventory.slot.InputInventorySlot;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class TileEntityNutritionalLiquifier {
    public static final Fluid NUTRITIONAL_PASTE = new Fluid();

    InputInventorySlot inputSlot = new InputInventorySlot(64);
    /** The paste made so far. */
    public FluidStack fluidTank = FluidStack.EMPTY;

    public InputInventorySlot getInputSlot() {
        return inputSlot;
    }

    public static boolean isValidInput(final ItemStack stack) {
        final FoodProperties food = stack.getFoodProperties(null);
        return food != null && food.nutrition() > 0;
    }

    /** The recipe for one item of the stack, or null when it is no food. */
    public static BasicItemStackToFluidOptionalItemRecipe getRecipe(final ItemStack stack) {
        final FoodProperties food = stack.getFoodProperties(null);
        if (food == null || food.nutrition() <= 0) {
            return null;
        }
        return new BasicItemStackToFluidOptionalItemRecipe(stack.copyWithCount(1), new FluidOptionalItemOutput(
                new FluidStack(NUTRITIONAL_PASTE, food.nutrition() * 50), food.usingConvertsTo().orElse(ItemStack.EMPTY)));
    }

    /** The recipe run: each tick one input item becomes paste, while the input slot holds something. */
    public CachedRecipe<BasicItemStackToFluidOptionalItemRecipe> createNewCachedRecipe(
            final BasicItemStackToFluidOptionalItemRecipe recipe, final int cacheIndex) {
        final CachedRecipe<BasicItemStackToFluidOptionalItemRecipe> cached = new CachedRecipe<>(recipe) {
            @Override
            protected void calculateOperationsThisTick() {
                final FluidStack paste = recipe.getOutput(inputSlot.getStack()).fluid();
                fluidTank = fluidTank.isEmpty() ? paste : fluidTank.copyWithAmount(fluidTank.getAmount() + paste.getAmount());
                inputSlot.getStack().shrink(1);
            }
        };
        return cached.setCanHolderFunction(() -> !inputSlot.isEmpty());
    }
}
