// Stand-in for Mekanism's RecipeFormula: a 3x3 crafting grid read from a formula item and the crafting recipe it
// makes, if any.
package mekanism.common.content.assemblicator;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.attachments.FormulaAttachment;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class RecipeFormula {
    public final NonNullList<ItemStack> input = NonNullList.withSize(9, ItemStack.EMPTY);
    public final CraftingRecipe recipe;

    public RecipeFormula(final Level level, final List<ItemStack> inventory) {
        for (int i = 0; i < 9 && i < inventory.size(); i++) {
            input.set(i, inventory.get(i).copyWithCount(1));
        }
        recipe = find(level, input);
    }

    public static RecipeFormula create(final Level world, final FormulaAttachment attachment) {
        return new RecipeFormula(world, attachment.inventory());
    }

    private static CraftingRecipe find(final Level level, final List<ItemStack> grid) {
        final CraftingInput craftingInput = CraftingInput.of(3, 3, grid);
        return level.getRecipeManager().getRecipes().stream().map(RecipeHolder::value)
                .filter(value -> value instanceof CraftingRecipe crafting && crafting.matches(craftingInput, level))
                .map(CraftingRecipe.class::cast).findFirst().orElse(null);
    }

    public boolean valid() {
        return recipe != null;
    }

    public ItemStack getInputStack(final int slot) {
        return input.get(slot);
    }

    public List<ItemStack> getCopy() {
        final List<ItemStack> copy = new ArrayList<>();
        input.forEach(stack -> copy.add(stack.copy()));
        return copy;
    }

    /** Whether the stack can stand in for one of the grid's ingredients with the recipe still matching. */
    public boolean isValidIngredient(final Level level, final ItemStack stack) {
        if (recipe == null) {
            return false;
        }
        for (int i = 0; i < 9; i++) {
            if (!input.get(i).isEmpty()) {
                final List<ItemStack> grid = new ArrayList<>(input);
                grid.set(i, stack.copyWithCount(1));
                if (recipe.matches(CraftingInput.of(3, 3, grid), level)) {
                    return true;
                }
            }
        }
        return false;
    }
}
