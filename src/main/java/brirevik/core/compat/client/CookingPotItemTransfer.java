/*
 * Passes recipes through unchanged unless a recipe is a Farmer's Delight cooking pot EMI recipe
 * that also implements the duck interface and has a positive fluid amount. Such a recipe is
 * wrapped in a view whose input list omits the final entry. Every other method of the view
 * delegates to the original recipe.
 */
package brirevik.core.compat.client;

import com.vomiter.survivorsdelight.compat.emi.ICookingPotEMIRecipeDuck;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import vectorwing.farmersdelight.integration.emi.recipe.CookingPotEmiRecipe;

/** Exposes only the item inputs of Farmer's Delight cooking pot EMI recipes that also require a fluid. */
public final class CookingPotItemTransfer {
    private CookingPotItemTransfer() {}

    public static EmiRecipe itemsOnly(EmiRecipe recipe) {
        if (!(recipe instanceof CookingPotEmiRecipe) || !(recipe instanceof ICookingPotEMIRecipeDuck duck)) return recipe;
        SizedFluidIngredient fluid = duck.sdtfc$getFluidIngredient();
        // A missing fluid ingredient, or one with a zero or negative amount, means there is
        // nothing to drop.
        if (fluid == null || fluid.amount() <= 0) return recipe;
        // The fluid is the last input; drop it and keep the item slots.
        List<EmiIngredient> inputs = recipe.getInputs();
        // List.copyOf takes a snapshot, so the view's inputs do not follow later changes to the
        // original's list.
        return new ItemView(recipe, List.copyOf(inputs.subList(0, inputs.size() - 1)));
    }

    /**
     * Only getInputs differs from the original. Widgets, outputs and catalysts still come from the
     * wrapped recipe, so the recipe is drawn as before.
     */
    private record ItemView(EmiRecipe original, List<EmiIngredient> items) implements EmiRecipe {
        @Override public EmiRecipeCategory getCategory() { return original.getCategory(); }
        @Override public ResourceLocation getId() { return original.getId(); }
        @Override public List<EmiIngredient> getInputs() { return items; }
        @Override public List<EmiIngredient> getCatalysts() { return original.getCatalysts(); }
        @Override public List<EmiStack> getOutputs() { return original.getOutputs(); }
        @Override public int getDisplayWidth() { return original.getDisplayWidth(); }
        @Override public int getDisplayHeight() { return original.getDisplayHeight(); }
        @Override public void addWidgets(WidgetHolder widgets) { original.addWidgets(widgets); }
        @Override public boolean supportsRecipeTree() { return original.supportsRecipeTree(); }
        @Override public boolean hideCraftable() { return original.hideCraftable(); }
        @Override public RecipeHolder<?> getBackingRecipe() { return original.getBackingRecipe(); }
    }
}
