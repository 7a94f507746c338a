/*
 * Gates the reactor's processRecipe call inside tick behind a research check. The wrapper reads
 * the machine's current recipe and captures the active RecipeFilterContext frame on the ticking
 * thread. It then passes the recipe id, whether a frame exists, and a lambda to
 * AlchemistryResearchGate.allows. The lambda resolves the recipe holder and tests it against that
 * frame. The original processRecipe runs only when a recipe is set and the gate returns true;
 * otherwise that tick does no processing.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.smashingmods.alchemistry.common.block.reactor.AbstractReactorBlockEntity;
import com.smashingmods.alchemylib.api.recipe.AbstractProcessingRecipe;

import brirevik.core.compat.AlchemistryResearchGate;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@SuppressWarnings("UnstableApiUsage")
@Mixin(value = AbstractReactorBlockEntity.class, remap = false)
public abstract class AlchemistryReactorResearchMixin {
    @WrapOperation(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lcom/smashingmods/alchemistry/common/block/reactor/AbstractReactorBlockEntity;processRecipe()V"),
            require = 1,
            expect = 1,
            allow = 1
    )
    private void brirevik$checkCurrentResearch(AbstractReactorBlockEntity machine, Operation<Void> original) {
        AbstractProcessingRecipe recipe = machine.getRecipe();
        // With no recipe selected, processRecipe is skipped rather than called.
        if (recipe == null) return;
        RecipeFilterContext.Frame frame = RecipeFilterContext.current();
        if (!AlchemistryResearchGate.allows(
                recipe.getId().toString(),
                frame != null,
                () -> {
                    Level level = machine.getLevel();
                    // A null level or a recipe id the recipe manager cannot resolve yields false,
                    // so these cases count as blocked, not allowed.
                    return level != null
                            && level.getRecipeManager().byKey(recipe.getId())
                            .map(holder -> !RecipeFilterContext.isBlocked(holder, frame))
                            .orElse(false);
                })) return;
        original.call(machine);
    }
}
