/*
 * Converts a GT recipe only when it has an exact Greate tiered equivalent: a factory must exist
 * for its type, and every input and output must be a plain item or fluid with certain chance, plus
 * at most one EU-per-tick input. Each check returns null at the first mismatch, so callers get
 * either a validated RecipeHolder or null. The holder's id is an alias built from the source id,
 * which GreateRecipeLocks.sourceOf parses back.
 */
package brirevik.core.compat;

import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.EnergyStack;
import com.gregtechceu.gtceu.api.recipe.ingredient.IntCircuitIngredient;
import com.gregtechceu.gtceu.api.recipe.ingredient.IntProviderFluidIngredient;
import com.gregtechceu.gtceu.api.recipe.ingredient.IntProviderIngredient;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import com.gregtechceu.gtceu.data.recipe.GTRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;

import electrolyte.greate.Greate;
import electrolyte.greate.GreateValues;
import electrolyte.greate.content.processing.recipe.TieredProcessingRecipe;
import electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe;

import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.jetbrains.annotations.Nullable;

/**
 * Converts supported GregTech processing recipes to Greate's tiered
 * processing recipes.
 */
public final class GreateGtRecipeConversion {
   private GreateGtRecipeConversion() {
   }

   @Nullable
   public static RecipeHolder<? extends Recipe<?>> convert(ResourceLocation sourceId, GTRecipe source) {
      TieredStandardProcessingRecipe.Factory<TieredStandardProcessingRecipe<?>> factory = GreateValues.getFactory(source.recipeType.registryName);
      // Recipes with conditions, ingredient actions, extra data, any non-default parallel or
      // overclock setting, or capabilities other than items and fluids (plus EU per tick) are
      // rejected; any tick output is rejected because no capability is permitted there.
      if (factory == null
            || source.duration <= 0
            || !source.conditions.isEmpty()
            || !source.ingredientActions.isEmpty()
            || !source.data.isEmpty()
            || source.parallels != 1
            || source.subtickParallels != 1
            || source.batchParallels != 1
            || source.ocLevel != 0
            || !only(source.inputs, ItemRecipeCapability.CAP, FluidRecipeCapability.CAP)
            || !only(source.outputs, ItemRecipeCapability.CAP, FluidRecipeCapability.CAP)
            || !only(source.tickInputs, EURecipeCapability.CAP)
            || !only(source.tickOutputs)) {
         return null;
      }

      // At most one energy entry is allowed, and it must be certain, an EnergyStack with
      // non-negative voltage, and exactly one amp; a recipe with no energy entry still goes on to
      // the tier lookup.
      List<Content> energy = source.getTickInputContents(EURecipeCapability.CAP);
      if (energy.size() > 1) {
         return null;
      }
      if (energy.size() == 1) {
         Content content = energy.getFirst();
         if (!certain(content)
               || !(content.getContent() instanceof EnergyStack stack)
               || stack.voltage() < 0 || stack.amperage() != 1) {
            return null;
         }
      }

      int tier = GreateValues.convertGTEUToTier(energy);
      // A tier that has no Greate material is rejected.
      if (GreateValues.getMaterialFromTier(tier) == null) {
         return null;
      }

      NonNullList<Ingredient> items = NonNullList.create();
      // Circuit inputs are counted rather than added to items; the circuit is read again later by
      // getCircuitFromGTRecipe.
      int circuitCount = 0;
      for (Content content : source.getInputContents(ItemRecipeCapability.CAP)) {
         if (!(content.getContent() instanceof SizedIngredient sized) || sized.count() <= 0) {
            return null;
         }

         Ingredient ingredient = sized.ingredient();
         if (ingredient.getCustomIngredient() instanceof IntCircuitIngredient) {
            // Only one circuit is accepted, with count 1 and chance exactly 0.
            if (++circuitCount > 1 || sized.count() != 1 || content.chance != 0) {
               return null;
            }
            continue;
         }
         if (!certain(content) || ingredient.getCustomIngredient() instanceof IntProviderIngredient) {
            return null;
         }
         // Items are expanded into one ingredient per unit, capped at nine in total; for example,
         // with 6 already added, a count of 4 fails because 4 > 9 - 6 = 3.
         if (sized.count() > 9 - items.size()) {
            return null;
         }
         for (int i = 0; i < sized.count(); i++) {
            items.add(ingredient);
         }
      }

      NonNullList<ProcessingOutput> results = NonNullList.create();
      for (Content content : source.getOutputContents(ItemRecipeCapability.CAP)) {
         if (!certain(content)
               || !(content.getContent() instanceof SizedIngredient sized)
               || sized.ingredient().getCustomIngredient() instanceof IntProviderIngredient) {
            return null;
         }
         // An output must resolve to exactly one non-empty stack whose count equals the sized
         // count, so multi-item ingredients are rejected; the stack is copied and given a fixed
         // 1.0 chance.
         ItemStack[] stacks = sized.getItems();
         if (stacks.length != 1 || stacks[0].isEmpty() || stacks[0].getCount() != sized.count()) {
            return null;
         }
         results.add(new ProcessingOutput(stacks[0].copy(), 1.0f));
      }

      // For mixer and compressor types, every fluid input and output amount must be at most 1000.
      boolean basin = source.recipeType == GTRecipeTypes.MIXER_RECIPES
            || source.recipeType == GTRecipeTypes.COMPRESSOR_RECIPES;
      NonNullList<SizedFluidIngredient> fluids = NonNullList.create();
      for (Content content : source.getInputContents(FluidRecipeCapability.CAP)) {
         if (!certain(content)
               || !(content.getContent() instanceof SizedFluidIngredient fluid)
               || fluid.amount() <= 0
               || fluid.ingredient() instanceof IntProviderFluidIngredient
               || basin && fluid.amount() > 1000) {
            return null;
         }
         fluids.add(fluid);
      }

      NonNullList<FluidStack> fluidResults = NonNullList.create();
      for (Content content : source.getOutputContents(FluidRecipeCapability.CAP)) {
         if (!certain(content)
               || !(content.getContent() instanceof SizedFluidIngredient fluid)
               || fluid.ingredient() instanceof IntProviderFluidIngredient) {
            return null;
         }
         // Fluid outputs follow the item rule: one non-empty fluid whose amount equals the
         // ingredient amount.
         FluidStack[] stacks = fluid.getFluids();
         if (stacks.length != 1 || stacks[0].isEmpty() || stacks[0].getAmount() != fluid.amount()
               || basin && fluid.amount() > 1000) {
            return null;
         }
         fluidResults.add(stacks[0].copy());
      }

      // At least one input of either kind and at least one output of either kind are required.
      if ((items.isEmpty() && fluids.isEmpty()) || (results.isEmpty() && fluidResults.isEmpty())) {
         return null;
      }

      // For example, source gtceu:macerator/iron_ore becomes the Greate id with path
      // integration/gtceu/macerator/iron_ore.
      ResourceLocation alias = Greate.id(
            "integration/" + sourceId.getNamespace() + "/" + sourceId.getPath());
      TieredStandardProcessingRecipe.Builder builder = new TieredStandardProcessingRecipe.Builder(
            factory, alias);
      builder.withItemIngredients(items);
      builder.withItemOutputs(results);
      builder.withFluidIngredients(fluids);
      builder.withFluidOutputs(fluidResults);
      // Bender and ore washer types get duration 0, while every other type keeps the source
      // duration.
      builder.duration(source.recipeType == GTRecipeTypes.BENDER_RECIPES
            || source.recipeType == GTRecipeTypes.ORE_WASHER_RECIPES
            ? 0
            : source.duration);
      builder.recipeTier(tier);
      // The circuit is read from the full item input list, including the circuit that was skipped
      // when building items.
      builder.recipeCircuit(TieredProcessingRecipe.getCircuitFromGTRecipe(
            source.getInputContents(ItemRecipeCapability.CAP)));

      TieredStandardProcessingRecipe<?> recipe = (TieredStandardProcessingRecipe<?>) builder.build();
      // Any validation message discards the recipe instead of returning it.
      return recipe.validate().isEmpty() ? new RecipeHolder<>(alias, recipe) : null;
   }

   /**
    * Certain means a positive maxChance, chance equal to it, and no per-tier boost; for example,
    * chance 5000 of maxChance 10000 fails.
    */
   private static boolean certain(Content content) {
      return content.maxChance > 0 && content.chance == content.maxChance && content.tierChanceBoost == 0;
   }

   /**
    * Capabilities are compared by identity and empty lists are ignored; with no permitted
    * arguments, any non-empty list makes the result false.
    */
   private static boolean only(Map<?, ? extends List<?>> contents, Object... permitted) {
      for (Map.Entry<?, ? extends List<?>> entry : contents.entrySet()) {
         if (entry.getValue().isEmpty()) {
            continue;
         }
         boolean allowed = false;
         for (Object capability : permitted) {
            if (capability == entry.getKey()) {
               allowed = true;
            }
         }
         if (!allowed) {
            return false;
         }
      }
      return true;
   }
}
