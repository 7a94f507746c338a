// Stand-in for EMI's StandardRecipeHandler: fills a menu's crafting slots with a recipe's inputs.
package dev.emi.emi.api.recipe.handler;

import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;

public interface StandardRecipeHandler<T> {
    List<Object> getCraftingSlots(T handler);

    default boolean canCraft(final EmiRecipe recipe, final EmiCraftContext<T> context) {
        return recipe.getInputs().size() <= getCraftingSlots(context.getScreenHandler()).size();
    }

    default boolean craft(final EmiRecipe recipe, final EmiCraftContext<T> context) {
        if (!canCraft(recipe, context)) {
            return false;
        }
        final List<Object> slots = getCraftingSlots(context.getScreenHandler());
        for (int i = 0; i < slots.size(); i++) {
            // Only writes the ingredients into the slot list; EMI moves real items from the
            // player's inventory.
            slots.set(i, i < recipe.getInputs().size() ? recipe.getInputs().get(i) : null);
        }
        return true;
    }
}
