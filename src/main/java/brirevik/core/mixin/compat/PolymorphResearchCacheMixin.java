/*
 * Wraps RecipeCache.get as a whole. When a filter frame is current on a server level and the input
 * is not empty, the cached result is bypassed. Candidates are then recomputed from the recipe
 * manager and passed through ResearchRecipeSelection.visible with the frame's blocked test. In
 * that branch original is never called.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.portingdeadmods.researchd.api.RecipeFilterContext;

import brirevik.core.compat.ResearchRecipeSelection;

import java.util.List;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * While a recipe filter context is active on the server, Polymorph's cached candidates are
 * replaced by a fresh recipe lookup filtered by research; otherwise the cache is used as is.
 */
@Pseudo
@Mixin(targets = "com.illusivesoulworks.polymorph.common.capability.RecipeCache", remap = false)
public abstract class PolymorphResearchCacheMixin {
    @WrapMethod(method = "get")
    private <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> brirevik$refreshResearchCandidates(
            Level level, RecipeType<T> type, I input, Operation<List<RecipeHolder<T>>> original) {
        // The frame is read once and captured, so the predicate uses the context that was active
        // when get was entered.
        RecipeFilterContext.Frame frame = RecipeFilterContext.current();
        // Empty inputs keep the cached path along with client calls and calls with no active
        // frame.
        if (level.isClientSide || frame == null || input.isEmpty()) {
            return original.call(level, type, input);
        }

        // getRecipesFor returns every recipe of this type matching the input.
        List<RecipeHolder<T>> current = level.getRecipeManager().getRecipesFor(type, input, level);
        return ResearchRecipeSelection.visible(current,
                recipe -> RecipeFilterContext.isBlocked(recipe, frame));
    }
}
