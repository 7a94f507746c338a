/*
 * Post-processes the Optional that PolymorphRecipeManager.getRecipe returns. On the client, or
 * without an active frame, the selection passes through untouched. Otherwise
 * ResearchRecipeSelection.select receives the selection, a deferred lookup of every matching
 * recipe, and the frame's blocked test, and its result becomes the new return value.
 */
package brirevik.core.mixin.compat;

import com.illusivesoulworks.polymorph.api.common.capability.IRecipeData;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.portingdeadmods.researchd.api.RecipeFilterContext;

import brirevik.core.compat.ResearchRecipeSelection;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Filters the recipe Polymorph selects by research while a recipe filter context is active on
 * the server.
 */
@Pseudo
@Mixin(targets = "com.illusivesoulworks.polymorph.common.PolymorphRecipeManager", remap = false)
public abstract class PolymorphResearchMixin {
    @ModifyReturnValue(method = "getRecipe", at = @At("RETURN"))
    private static <I extends RecipeInput, T extends Recipe<I>>
    Optional<RecipeHolder<T>> brirevik$filterSelectedRecipe(
            Optional<RecipeHolder<T>> selected, RecipeType<T> type, I input,
            Level level, IRecipeData<?> recipeData, List<RecipeHolder<T>> candidates) {
        // The frame is read once so both the supplier and the predicate see the same context.
        RecipeFilterContext.Frame frame = RecipeFilterContext.current();
        if (level.isClientSide || frame == null) return selected;

        // The recipe manager is queried only if select calls the supplier.
        return ResearchRecipeSelection.select(selected,
                () -> level.getRecipeManager().getRecipesFor(type, input, level),
                recipe -> RecipeFilterContext.isBlocked(recipe, frame));
    }
}
