// Stand-in for Greate's TieredProcessingRecipe: a Create-style processing recipe with a machine tier and a circuit;
// validate() lists what breaks the limits of its kind.
package electrolyte.greate.content.processing.recipe;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.IntCircuitIngredient;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.common.crafting.SizedIngredient;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public abstract class TieredProcessingRecipe implements Recipe<Object> {
    protected final ResourceLocation id;
    protected final NonNullList<Ingredient> ingredients;
    protected final NonNullList<ProcessingOutput> results;
    protected final NonNullList<SizedFluidIngredient> fluidIngredients;
    protected final NonNullList<FluidStack> fluidResults;
    protected final int processingDuration;
    protected final int recipeTier;
    protected final int recipeCircuit;

    protected TieredProcessingRecipe(final ResourceLocation id, final NonNullList<Ingredient> ingredients,
            final NonNullList<ProcessingOutput> results, final NonNullList<SizedFluidIngredient> fluidIngredients,
            final NonNullList<FluidStack> fluidResults, final int processingDuration, final int recipeTier,
            final int recipeCircuit) {
        this.id = id;
        this.ingredients = ingredients;
        this.results = results;
        this.fluidIngredients = fluidIngredients;
        this.fluidResults = fluidResults;
        this.processingDuration = processingDuration;
        this.recipeTier = recipeTier;
        this.recipeCircuit = recipeCircuit;
    }

    public static int getCircuitFromGTRecipe(final List<Content> itemInputs) {
        for (final Content content : itemInputs) {
            if (content.getContent() instanceof SizedIngredient sized
                    && sized.ingredient().getCustomIngredient() instanceof IntCircuitIngredient circuit) {
                return circuit.configuration();
            }
        }
        return 0;
    }

    protected int getMaxInputCount() {
        return 1;
    }

    protected int getMaxOutputCount() {
        return 1;
    }

    protected int getMaxFluidInputCount() {
        return 0;
    }

    protected int getMaxFluidOutputCount() {
        return 0;
    }

    public List<String> validate() {
        final List<String> errors = new ArrayList<>();
        if (ingredients.size() > getMaxInputCount()) {
            errors.add("Recipe has more item inputs (" + ingredients.size() + ") than supported (" + getMaxInputCount() + ").");
        }
        if (results.size() > getMaxOutputCount()) {
            errors.add("Recipe has more item outputs (" + results.size() + ") than supported (" + getMaxOutputCount() + ").");
        }
        if (fluidIngredients.size() > getMaxFluidInputCount()) {
            errors.add("Recipe has more fluid inputs (" + fluidIngredients.size() + ") than supported ("
                    + getMaxFluidInputCount() + ").");
        }
        if (fluidResults.size() > getMaxFluidOutputCount()) {
            errors.add("Recipe has more fluid outputs (" + fluidResults.size() + ") than supported ("
                    + getMaxFluidOutputCount() + ").");
        }
        return errors;
    }


    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }


    public NonNullList<SizedFluidIngredient> getFluidIngredients() {
        return fluidIngredients;
    }


    public int getProcessingDuration() {
        return processingDuration;
    }

    public int getRecipeTier() {
        return recipeTier;
    }


    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return results.isEmpty() ? ItemStack.EMPTY : results.getFirst().getStack();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Gives null in this stub, unlike Greate, whose tiered processing recipes return the
        // serializer registered for their type, as Create's processing recipes do.
        return null;
    }
}
