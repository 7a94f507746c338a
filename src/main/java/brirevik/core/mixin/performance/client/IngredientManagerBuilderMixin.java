/*
 * Applies KubeJS entry removals to the builder's stored ingredient infos before the manager is
 * built. The injected method first clears the shared prefilter state. It then filters the
 * item-stack info, then the fluid-stack info, and logs both removal counts with the total elapsed
 * time.
 */
package brirevik.core.mixin.performance.client;

import brirevik.core.Createch2Core;
import brirevik.core.performance.jei.Createch2JeiPrefilter;

import dev.latvian.mods.kubejs.recipe.viewer.RecipeViewerEntryType;

import java.util.SequencedMap;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.library.ingredients.IngredientInfo;
import mezz.jei.library.load.registration.IngredientManagerBuilder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Runs at the head of {@code build(...)}, before the runtime
 * {@code IIngredientManager} is created, and removes the KubeJS-hidden
 * item and fluid entries from the builder's ingredient infos.
 */
@Mixin(value = IngredientManagerBuilder.class, remap = false)
public abstract class IngredientManagerBuilderMixin {

    /**
     * Ingredient infos keyed by ingredient type; the prefilter edits the info objects it gets from
     * this map and never changes the map itself.
     */
    @Shadow
    @Final
    private SequencedMap<IIngredientType<?>, IngredientInfo<?>> ingredientInfos;

    @Inject(method = "build", at = @At("HEAD"))
    private void brirevik$prefilterKubeJsPresentation(CallbackInfoReturnable<IIngredientManager> callbackInfo) {
        long start = System.nanoTime();
        // The prefilter's hidden sets are static, so clearing them first stops items and fluids
        // hidden in an earlier build from carrying into this one.
        Createch2JeiPrefilter.reset();

        int removedItems = brirevik$apply(VanillaTypes.ITEM_STACK, RecipeViewerEntryType.ITEM);
        int removedFluids = brirevik$apply(NeoForgeTypes.FLUID_STACK, RecipeViewerEntryType.FLUID);
        // Converts nanoseconds to milliseconds: 2,500,000 ns gives 2.5, which is logged as 2.500.
        double milliseconds = (System.nanoTime() - start) / 1_000_000.0D;

        Createch2Core.LOGGER.info(
                "[Createch 2 Core] JEI pre-construction presentation complete: {} item stacks and {} fluid stacks removed in {} ms",
                removedItems,
                removedFluids,
                String.format("%.3f", milliseconds)
        );
    }

    private <T> int brirevik$apply(IIngredientType<T> type, RecipeViewerEntryType entryType) {
        // The unchecked cast relies on the map pairing each type with an info of that same type. A
        // type with no info removes nothing and returns 0.
        IngredientInfo<T> info = (IngredientInfo<T>) ingredientInfos.get(type);
        return info == null ? 0 : Createch2JeiPrefilter.apply(info, entryType);
    }
}
