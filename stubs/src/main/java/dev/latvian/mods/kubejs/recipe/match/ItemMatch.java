// Stand-in for KubeJS's ItemMatch: matches item stacks and ingredients of recipes.
package dev.latvian.mods.kubejs.recipe.match;

import dev.latvian.mods.kubejs.recipe.filter.RecipeMatchContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface ItemMatch extends ReplacementMatch {
    boolean matches(RecipeMatchContext context, ItemStack stack, boolean exact);

    boolean matches(RecipeMatchContext context, Ingredient ingredient, boolean exact);
}
