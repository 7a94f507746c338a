// Stand-in for Mekanism's CachedRecipe: a machine's current recipe; each tick it works out and makes its output
// while its holder lets it run.
package mekanism.api.recipes.cache;

import java.util.function.BooleanSupplier;

public abstract class CachedRecipe<RECIPE> {
    protected final RECIPE recipe;
    private BooleanSupplier canHolderFunction = () -> true;

    protected CachedRecipe(final RECIPE recipe) {
        this.recipe = recipe;
    }

    public CachedRecipe<RECIPE> setCanHolderFunction(final BooleanSupplier canHolderFunction) {
        this.canHolderFunction = canHolderFunction;
        return this;
    }

    public RECIPE getRecipe() {
        return recipe;
    }

    /** One machine tick: runs the recipe if the holder allows it; whether it ran. */
    public boolean process() {
        if (!canHolderFunction.getAsBoolean()) {
            return false;
        }
        calculateOperationsThisTick();
        return true;
    }

    protected abstract void calculateOperationsThisTick();
}
