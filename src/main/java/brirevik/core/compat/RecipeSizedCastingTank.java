/*
 * Sizes a casting basin's fluid tank so that one pour can hold the full amount a casting recipe
 * needs for the fluid poured in. The tank starts at its native capacity. The batch function can
 * raise that capacity for a given fluid when every casting recipe that accepts the fluid asks for
 * the same amount. fill raises the stored capacity before it hands over to the inherited fill.
 * getCapacity, getTankCapacity and getSpace all report the same derived figure, so capacity
 * queries and fills agree.
 */
package brirevik.core.compat;

import com.drmangotea.tfmg.content.machinery.metallurgy.casting_basin.CastingBasinBlockEntity;
import com.drmangotea.tfmg.recipes.CastingRecipe;
import com.drmangotea.tfmg.registry.TFMGRecipeTypes;
import com.simibubi.create.foundation.fluid.SmartFluidTank;
import com.simibubi.create.foundation.recipe.RecipeConditions;
import com.simibubi.create.foundation.recipe.RecipeFinder;

import java.util.function.Consumer;
import java.util.function.ToIntFunction;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

/**
 * Accepts a selected casting recipe wholly inside one fresh basin cast.
 */
public final class RecipeSizedCastingTank extends SmartFluidTank {
    /**
     * Identity key passed to RecipeFinder.get for the casting-recipe lookup; it carries no data
     * and is shared by every tank.
     */
    private static final Object RECIPES = new Object();

    private final int nativeCapacity;
    /**
     * Maps a fluid to the capacity it should get; capacityFor raises any result below
     * nativeCapacity up to it.
     */
    private final ToIntFunction<FluidStack> batchCapacity;

    public RecipeSizedCastingTank(int nativeCapacity, Consumer<FluidStack> updateCallback,
                                  ToIntFunction<FluidStack> batchCapacity) {
        super(nativeCapacity, updateCallback);
        this.nativeCapacity = nativeCapacity;
        this.batchCapacity = batchCapacity;
    }

    public static RecipeSizedCastingTank forBasin(int nativeCapacity, Consumer<FluidStack> updateCallback,
                                                  CastingBasinBlockEntity basin) {
        // With native 1000, if the only casting recipes accepting the fluid need 1440, the result
        // is 1440; if none accept it, requiredAmount stays 0 and the max gives 1000.
        return new RecipeSizedCastingTank(nativeCapacity, updateCallback, fluid -> {
            if (basin.getLevel() == null || fluid.isEmpty()) {
                return nativeCapacity;
            }

            int requiredAmount = 0;
            for (RecipeHolder<?> holder : RecipeFinder.get(RECIPES, basin.getLevel(), RecipeConditions.isOfType(
                    TFMGRecipeTypes.CASTING.getType()
            ))) {
                Recipe<?> recipe = holder.value();
                if (!(recipe instanceof CastingRecipe castingRecipe)) {
                    continue;
                }

                SizedFluidIngredient sized = castingRecipe.getIngrenient();
                int amount = sized.amount();
                // The ingredient is tested with a copy at the recipe's own amount, so only fluid
                // type and components decide the match. Recipes without a positive amount are
                // skipped.
                if (amount <= 0 || !sized.test(fluid.copyWithAmount(amount))) {
                    continue;
                }

                // For example, recipes needing 144 and 1440 of the same fluid return
                // nativeCapacity on the second match, in either order.
                if (requiredAmount != 0 && requiredAmount != amount) {
                    // Differently sized recipes accept this fluid; fall back to
                    // the native capacity.
                    return nativeCapacity;
                }
                requiredAmount = amount;
            }

            return Math.max(nativeCapacity, requiredAmount);
        });
    }

    private int capacityFor(FluidStack fluid) {
        return Math.max(nativeCapacity, batchCapacity.applyAsInt(fluid));
    }

    @Override
    public int getCapacity() {
        if (getFluid().isEmpty()) {
            return nativeCapacity;
        }
        // Never reports less than the stored amount, so space cannot go negative if the
        // recipe-derived capacity later drops below what is held.
        return Math.max(getFluidAmount(), capacityFor(getFluid()));
    }

    @Override
    public int getTankCapacity(int tank) {
        return getCapacity();
    }

    /**
     * Clamped at zero; an empty tank reports its native capacity as space.
     */
    public int getSpace() {
        return Math.max(0, getCapacity() - getFluidAmount());
    }

    @Override
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        // Empty resources, fluids the validator refuses, and fluids differing in type or
        // components from non-empty contents all return 0 and leave capacity unchanged.
        if (resource.isEmpty() || !isFluidValid(resource) || !getFluid().isEmpty()
                && !FluidStack.isSameFluidSameComponents(getFluid(), resource)) {
            return 0;
        }

        // An empty tank is sized for the incoming fluid; a filled one keeps the capacity derived
        // from what it already holds.
        int targetCapacity = getFluid().isEmpty() ? capacityFor(resource) : getCapacity();
        if (action.simulate()) {
            // Simulation only computes the accepted amount and stores nothing: capacity 1440, 1000
            // held and 800 offered accepts 440.
            return Math.min(resource.getAmount(), Math.max(0, targetCapacity - getFluidAmount()));
        }

        // The inherited fill reads the stored capacity, so raise it first to
        // let the whole batch in.
        setCapacity(targetCapacity);
        return super.fill(resource, action);
    }
}
