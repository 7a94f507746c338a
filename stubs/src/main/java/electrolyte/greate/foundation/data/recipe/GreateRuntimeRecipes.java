// Stand-in for Greate's GreateRuntimeRecipes: converts GT recipes into Greate tiered recipes when recipes load: the
// GT type's tiered kind, its items (one entry per unit), fluids, results at their chance, the tier from the EU/t and
// the circuit; null when the type has no Greate kind or the recipe breaks the kind's limits.
package electrolyte.greate.foundation.data.recipe;

import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.IntCircuitIngredient;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import electrolyte.greate.Greate;
import electrolyte.greate.GreateValues;
import electrolyte.greate.content.processing.recipe.TieredProcessingRecipe;
import electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public final class GreateRuntimeRecipes {
    private GreateRuntimeRecipes() {
    }

    public static RecipeHolder<? extends Recipe<?>> convertGTRecipe(final ResourceLocation id, final GTRecipe recipe) {
        final TieredStandardProcessingRecipe.Factory<TieredStandardProcessingRecipe<?>> factory =
                GreateValues.getFactory(recipe.recipeType.registryName);
        if (factory == null) {
            return null;
        }
        final NonNullList<Ingredient> items = NonNullList.create();
        for (final Content content : recipe.getInputContents(ItemRecipeCapability.CAP)) {
            if (content.getContent() instanceof SizedIngredient sized
                    && !(sized.ingredient().getCustomIngredient() instanceof IntCircuitIngredient)) {
                for (int i = 0; i < sized.count(); i++) {
                    items.add(sized.ingredient());
                }
            }
        }
        final NonNullList<ProcessingOutput> results = NonNullList.create();
        for (final Content content : recipe.getOutputContents(ItemRecipeCapability.CAP)) {
            if (content.getContent() instanceof SizedIngredient sized && sized.getItems().length > 0) {
                final ItemStack stack = sized.getItems()[0].copyWithCount(sized.count());
                results.add(new ProcessingOutput(stack, content.maxChance <= 0 ? 1.0F : (float) content.chance / content.maxChance));
            }
        }
        final NonNullList<SizedFluidIngredient> fluids = NonNullList.create();
        for (final Content content : recipe.getInputContents(FluidRecipeCapability.CAP)) {
            if (content.getContent() instanceof SizedFluidIngredient fluid) {
                fluids.add(fluid);
            }
        }
        final NonNullList<FluidStack> fluidResults = NonNullList.create();
        for (final Content content : recipe.getOutputContents(FluidRecipeCapability.CAP)) {
            if (content.getContent() instanceof SizedFluidIngredient fluid && fluid.getFluids().length > 0) {
                fluidResults.add(fluid.getFluids()[0].copyWithAmount(fluid.amount()));
            }
        }
        final ResourceLocation alias = Greate.id("integration/" + id.getNamespace() + "/" + id.getPath());
        final TieredStandardProcessingRecipe<?> converted = new TieredStandardProcessingRecipe.Builder<>(factory, alias)
                .withItemIngredients(items).withItemOutputs(results).withFluidIngredients(fluids)
                .withFluidOutputs(fluidResults).duration(recipe.duration)
                .recipeTier(GreateValues.convertGTEUToTier(recipe.getTickInputContents(EURecipeCapability.CAP)))
                .recipeCircuit(TieredProcessingRecipe.getCircuitFromGTRecipe(recipe.getInputContents(ItemRecipeCapability.CAP)))
                .build();
        return converted.validate().isEmpty() ? new RecipeHolder<>(alias, converted) : null;
    }
}
