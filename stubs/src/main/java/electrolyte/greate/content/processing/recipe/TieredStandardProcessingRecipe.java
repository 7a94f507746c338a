// Stand-in for Greate's TieredStandardProcessingRecipe: a tiered processing recipe of one machine kind (its limits),
// built through its Builder and its kind's Factory.
package electrolyte.greate.content.processing.recipe;

import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class TieredStandardProcessingRecipe<T> extends TieredProcessingRecipe {
    public record Kind(RecipeType<?> type, int maxInputs, int maxOutputs, int maxFluidInputs, int maxFluidOutputs) {
    }

    private final Kind kind;

    public TieredStandardProcessingRecipe(final Kind kind, final Builder<?> builder) {
        super(builder.id, builder.ingredients, builder.results, builder.fluidIngredients, builder.fluidResults,
                builder.duration, builder.tier, builder.circuit);
        this.kind = kind;
    }

    @Override
    protected int getMaxInputCount() {
        return kind.maxInputs();
    }

    @Override
    protected int getMaxOutputCount() {
        return kind.maxOutputs();
    }

    @Override
    protected int getMaxFluidInputCount() {
        return kind.maxFluidInputs();
    }

    @Override
    protected int getMaxFluidOutputCount() {
        return kind.maxFluidOutputs();
    }

    @Override
    public RecipeType<?> getType() {
        return kind.type();
    }

    @FunctionalInterface
    public interface Factory<R extends TieredStandardProcessingRecipe<?>> {
        R create(Builder<R> builder);
    }

    public static class Builder<R extends TieredStandardProcessingRecipe<?>> {
        private final Factory<R> factory;
        private final ResourceLocation id;
        private NonNullList<Ingredient> ingredients = NonNullList.create();
        private NonNullList<ProcessingOutput> results = NonNullList.create();
        private NonNullList<SizedFluidIngredient> fluidIngredients = NonNullList.create();
        private NonNullList<FluidStack> fluidResults = NonNullList.create();
        private int duration;
        private int tier;
        private int circuit;

        public Builder(final Factory<R> factory, final ResourceLocation id) {
            this.factory = factory;
            this.id = id;
        }

        public Builder<R> withItemIngredients(final NonNullList<Ingredient> ingredients) {
            this.ingredients = ingredients;
            return this;
        }

        public Builder<R> withItemOutputs(final NonNullList<ProcessingOutput> results) {
            this.results = results;
            return this;
        }

        public Builder<R> withFluidIngredients(final NonNullList<SizedFluidIngredient> fluidIngredients) {
            this.fluidIngredients = fluidIngredients;
            return this;
        }

        public Builder<R> withFluidOutputs(final NonNullList<FluidStack> fluidResults) {
            this.fluidResults = fluidResults;
            return this;
        }

        public Builder<R> duration(final int duration) {
            this.duration = duration;
            return this;
        }

        public Builder<R> recipeTier(final int tier) {
            this.tier = tier;
            return this;
        }

        public Builder<R> recipeCircuit(final int circuit) {
            this.circuit = circuit;
            return this;
        }

        public R build() {
            return factory.create(this);
        }
    }
}
