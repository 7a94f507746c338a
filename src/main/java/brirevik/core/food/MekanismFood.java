/*
 * Makes Mekanism recipe outputs carry food data from the recipe's food inputs. preserve collects
 * the food stacks among its loosely typed inputs, then handles a bare ItemStack or one of three
 * Mekanism output types by rebuilding only their item part through prepare. Any other output
 * object is returned unchanged. prepare leaves non-food stacks alone, stamps food as created now
 * when there are no food inputs, and otherwise passes it to FoodProcessing.transfer.
 */
package brirevik.core.food;

import brirevik.core.storage.StorageSnapshots;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.recipes.ItemStackToFluidOptionalItemRecipe;
import mekanism.api.recipes.PressurizedReactionRecipe;
import mekanism.api.recipes.SawmillRecipe;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.world.item.ItemStack;

public final class MekanismFood {
    private MekanismFood() {
    }

    public static Object preserve(Object output, Object... inputs) {
        var foodInputs = new ArrayList<ItemStack>();
        // Arguments that are not non-empty food ItemStacks, such as fluids or chemicals, are
        // ignored.
        for (var input : inputs) {
            if (input instanceof ItemStack stack && !stack.isEmpty() && FoodCapability.has(stack))
                foodInputs.add(StorageSnapshots.forItem(stack));
        }

        if (output instanceof ItemStack stack)
            return prepare(stack, foodInputs);

        if (output instanceof ItemStackToFluidOptionalItemRecipe.FluidOptionalItemOutput combined) {
            var prepared = prepare(combined.optionalItem(), foodInputs);
            // The identity check returns the original record when prepare returned the same stack,
            // so a non-food item output is not rebuilt.
            return prepared == combined.optionalItem()
                    ? output
                    : new ItemStackToFluidOptionalItemRecipe.FluidOptionalItemOutput(combined.fluid(), prepared);
        }

        if (output instanceof PressurizedReactionRecipe.PressurizedReactionRecipeOutput reaction) {
            var prepared = prepare(reaction.item(), foodInputs);
            return prepared == reaction.item()
                    ? output
                    : new PressurizedReactionRecipe.PressurizedReactionRecipeOutput(prepared, reaction.chemical());
        }

        // Wrapped only when the main or maximal secondary output is food; the wrapper runs prepare
        // on every call, so each roll from nextSecondaryOutput is processed when it is drawn.
        if (output instanceof SawmillRecipe.ChanceOutput chance
                && (FoodCapability.has(chance.getMainOutput()) || FoodCapability.has(chance.getMaxSecondaryOutput()))) {
            // An immutable copy that the returned wrapper keeps after preserve returns.
            var captured = List.copyOf(foodInputs);
            return new SawmillRecipe.ChanceOutput() {
                @Override
                public ItemStack getMainOutput() {
                    return prepare(chance.getMainOutput(), captured);
                }

                @Override
                public ItemStack getMaxSecondaryOutput() {
                    return prepare(chance.getMaxSecondaryOutput(), captured);
                }

                @Override
                public ItemStack getSecondaryOutput() {
                    return prepare(chance.getSecondaryOutput(), captured);
                }

                @Override
                public ItemStack nextSecondaryOutput() {
                    return prepare(chance.nextSecondaryOutput(), captured);
                }
            };
        }
        return output;
    }

    private static ItemStack prepare(ItemStack stack, List<ItemStack> inputs) {
        if (stack.isEmpty() || !FoodCapability.has(stack))
            return stack;
        var result = StorageSnapshots.forItem(stack);
        return inputs.isEmpty() ? FoodCapability.setCreatedNow(result) : FoodProcessing.transfer(inputs, result);
    }
}
