/*
 * Ties Modern Industrialization crafters to research through one per-recipe check. That check
 * filters what getRecipes returns. It also stops tickRecipe and tryContinueRecipe with false once
 * the delayed active recipe is loaded and no longer allowed. MiRecipeResearchGate receives the
 * recipe namespace, whether the id still exists in the live recipe manager, and a deferred
 * research test.
 */
package brirevik.core.mixin.compat;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.portingdeadmods.researchd.api.ResearchdApi;

import brirevik.core.compat.MiRecipeResearchGate;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CrafterComponent.class, remap = false)
public abstract class MiRecipeResearchMixin {
    /**
     * The condition context supplies the machine block entity, whose level and placing team drive
     * the check.
     */
    @Shadow @Final private MachineProcessCondition.Context conditionContext;
    @Shadow private RecipeHolder<MachineRecipe> activeRecipe;

    @Unique
    private boolean brirevik$currentResearchAllows(RecipeHolder<MachineRecipe> active) {
        MachineBlockEntity machine = conditionContext.getBlockEntity();
        Level level = machine.getLevel();
        // With no level or on the client, the recipe is allowed and no research lookup happens.
        if (level == null || level.isClientSide) return true;

        // The lookup goes by id in the current recipe manager, so a recipe removed since the
        // crafter cached it shows as absent.
        Optional<RecipeHolder<?>> current = level.getRecipeManager().byKey(active.id());
        // The supplier is evaluated only if the gate asks for it, so the team lookup and the
        // blocked test are skipped otherwise.
        return MiRecipeResearchGate.allows(active.id().getNamespace(), current.isPresent(), () -> {
            UUID teamId = ResearchdApi.getOrMigratePlacedByTeam(machine, level);
            // A frame is built directly from the machine's team and level rather than read from a
            // pushed context, so the check works during ticking.
            var teamFrame = new RecipeFilterContext.Frame(teamId, level);
            return RecipeFilterContext.isBlocked(current.orElseThrow(), teamFrame);
        });
    }

    /**
     * require, expect and allow of 2 pin this to exactly two return points in getRecipes, and each
     * returned iterable is filtered.
     */
    @ModifyReturnValue(
            method = "getRecipes()Ljava/lang/Iterable;",
            at = @At("RETURN"),
            require = 2,
            expect = 2,
            allow = 2
    )
    private Iterable<RecipeHolder<MachineRecipe>> brirevik$filterCurrentResearch(
            Iterable<RecipeHolder<MachineRecipe>> cached) {
        // The method reference captures this crafter, so every recipe is judged against this
        // machine's level and team.
        return MiRecipeResearchGate.visible(cached, this::brirevik$currentResearchAllows);
    }

    /**
     * Running after loadDelayedActiveRecipe means activeRecipe already holds the loaded recipe
     * when the check reads it.
     */
    @Inject(
            method = "tickRecipe",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/machines/components/CrafterComponent;loadDelayedActiveRecipe()V",
                    shift = At.Shift.AFTER
            ),
            cancellable = true,
            require = 1,
            expect = 1,
            allow = 1
    )
    private void brirevik$guardResearchBeforeProgress(
            CallbackInfoReturnable<Boolean> callback) {
        if (activeRecipe != null && !brirevik$currentResearchAllows(activeRecipe)) {
            // Setting the return value cancels the rest of tickRecipe with false; activeRecipe
            // itself is not cleared here.
            callback.setReturnValue(false);
        }
    }

    /**
     * Same check at the same point in tryContinueRecipe.
     */
    @Inject(
            method = "tryContinueRecipe",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/machines/components/CrafterComponent;loadDelayedActiveRecipe()V",
                    shift = At.Shift.AFTER
            ),
            cancellable = true,
            require = 1,
            expect = 1,
            allow = 1
    )
    private void brirevik$guardResearchBeforeOutput(
            CallbackInfoReturnable<Boolean> callback) {
        if (activeRecipe != null && !brirevik$currentResearchAllows(activeRecipe)) {
            // Returns false from tryContinueRecipe without running the rest of it.
            callback.setReturnValue(false);
        }
    }
}
