/*
 * Applies the same research gate as the reactor mixin, but to processRecipe inside tick of
 * alchemylib's AbstractProcessingBlockEntity. The current recipe id and a flag for whether a
 * RecipeFilterContext frame is active go to AlchemistryResearchGate.allows. A lambda is passed
 * with them that checks the resolved recipe holder against the captured frame. processRecipe is
 * invoked only when a recipe exists and the gate allows it.
 */
package brirevik.core.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.smashingmods.alchemylib.api.blockentity.processing.AbstractProcessingBlockEntity;
import com.smashingmods.alchemylib.api.recipe.AbstractProcessingRecipe;

import brirevik.core.compat.AlchemistryResearchGate;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@SuppressWarnings("UnstableApiUsage")
@Mixin(value = AbstractProcessingBlockEntity.class, remap = false)
public abstract class AlchemistryResearchMixin {
    @WrapOperation(
            method = "tick",
            at = @At(value = "INVOKE", target = "Lcom/smashingmods/alchemylib/api/blockentity/processing/AbstractProcessingBlockEntity;processRecipe()V"),
            require = 1,
            expect = 1,
            allow = 1
    )
    private void brirevik$checkCurrentResearch(AbstractProcessingBlockEntity machine, Operation<Void> original) {
        AbstractProcessingRecipe recipe = machine.getRecipe();
        // A machine without a current recipe never reaches the original processRecipe call on this
        // tick.
        if (recipe == null) return;
        // The frame is read here, outside the lambda, so the check uses the context active at this
        // point in tick.
        RecipeFilterContext.Frame frame = RecipeFilterContext.current();
        if (!AlchemistryResearchGate.allows(
                recipe.getId().toString(),
                frame != null,
                () -> {
                    Level level = machine.getLevel();
                    // Missing level or an id absent from the recipe manager maps to false, i.e.
                    // processing is denied.
                    return level != null
                            && level.getRecipeManager().byKey(recipe.getId())
                            .map(holder -> !RecipeFilterContext.isBlocked(holder, frame))
                            .orElse(false);
                })) return;
        original.call(machine);
    }
}
