// Stand-in for JEI's IRecipeSlotBuilder: one slot of a recipe layout.
package mezz.jei.api.gui.builder;

import mezz.jei.api.ingredients.IIngredientType;

public interface IRecipeSlotBuilder {
    <I> IRecipeSlotBuilder addIngredient(IIngredientType<I> type, I ingredient);
}
