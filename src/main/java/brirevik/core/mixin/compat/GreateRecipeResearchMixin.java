/*
 * Narrows Greate's tiered recipe lookup to recipes that the active research frame does not block.
 * On the server, when a RecipeFilterContext frame is active, findRecipe runs with its dynamic
 * filter extended by an isBlocked check against that frame. Otherwise the lookup runs with its
 * original filters.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.portingdeadmods.researchd.api.RecipeFilterContext;

import electrolyte.greate.foundation.recipe.TieredRecipeFinder;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = TieredRecipeFinder.class, remap = false)
public abstract class GreateRecipeResearchMixin {
    @WrapMethod(method = "findRecipe")
    private static Optional<RecipeHolder<? extends Recipe<?>>> brirevik$filterCurrentTeamRecipe(
            Object cacheKey,
            Level level,
            SingleRecipeInput input,
            Predicate<RecipeHolder<? extends Recipe<?>>> staticFilter,
            Predicate<RecipeHolder<? extends Recipe<?>>> dynamicFilter,
            Operation<Optional<RecipeHolder<? extends Recipe<?>>>> original) {
        // The frame is read once before the call and captured in the lambda, so every candidate
        // recipe is tested against the same frame.
        RecipeFilterContext.Frame frame = RecipeFilterContext.current();
        // Client-side lookups, and calls made outside any pushed frame, keep the original filters
        // unchanged.
        if (level.isClientSide || frame == null) return original.call(cacheKey, level, input, staticFilter, dynamicFilter);
        return original.call(cacheKey, level, input, staticFilter,
                dynamicFilter.and(recipe -> !RecipeFilterContext.isBlocked(recipe, frame)));
    }
}
