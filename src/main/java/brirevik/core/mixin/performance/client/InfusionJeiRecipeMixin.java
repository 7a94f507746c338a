/*
 * Trims and times the infusion recipe list that JDTE builds for JEI. On entering
 * `getStaticRecipes`, a start time goes into a shared static field. The first two registry
 * `iterator()` calls inside `addFluidContainerFillRecipes` are swapped for prefiltered iterators.
 * On return, every recipe with a hidden part is dropped and the elapsed time is logged, using that
 * same start field.
 */
package brirevik.core.mixin.performance.client;

import com.jdte.common.jei.infusion.InfusionJeiRecipe;

import brirevik.core.Createch2Core;
import brirevik.core.performance.jei.Createch2JeiPrefilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Filters JDTE's infusion recipe batch once after generation, dropping recipes
 * with hidden inputs, fluids, or outputs, and logs how long generation took.
 */
@Mixin(value = InfusionJeiRecipe.class, remap = false)
public abstract class InfusionJeiRecipeMixin {
    /**
     * Written at the head of `getStaticRecipes` and read at its return, so it measures one
     * generation pass.
     */
    @Unique
    private static long brirevik$generationStarted;

    @Inject(method = "getStaticRecipes", at = @At("HEAD"))
    private static void brirevik$startTiming(CallbackInfoReturnable<List<InfusionJeiRecipe>> callbackInfo) {
        brirevik$generationStarted = System.nanoTime();
    }

    /**
     * The item and fluid registry loops in `addFluidContainerFillRecipes`
     * only iterate entries that pass this prefilter.
     */
    @Redirect(method = "addFluidContainerFillRecipes", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/core/DefaultedRegistry;iterator()Ljava/util/Iterator;",
            ordinal = 0))
    private static Iterator<Item> brirevik$visibleItemIterator(DefaultedRegistry registry) {
        // Ordinal 0 selects the first `iterator()` call in the method body, which this redirect
        // treats as the item registry.
        return Createch2JeiPrefilter.visibleItems(registry.iterator());
    }

    @Redirect(method = "addFluidContainerFillRecipes", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/core/DefaultedRegistry;iterator()Ljava/util/Iterator;",
            ordinal = 1))
    private static Iterator<Fluid> brirevik$visibleFluidIterator(DefaultedRegistry registry) {
        // Ordinal 1 selects the second `iterator()` call, which is treated as the fluid registry.
        return Createch2JeiPrefilter.visibleFluids(registry.iterator());
    }

    /**
     * Final recipe-level check; drops recipes whose input, fluid, or output
     * is hidden.
     */
    @Inject(method = "getStaticRecipes", at = @At("RETURN"), cancellable = true)
    private static void brirevik$filterHiddenRecipes(CallbackInfoReturnable<List<InfusionJeiRecipe>> callbackInfo) {
        List<InfusionJeiRecipe> generated = callbackInfo.getReturnValue();
        // The list is presized to the generated count because at most that many recipes can be
        // kept.
        List<InfusionJeiRecipe> retained = new ArrayList<>(generated.size());
        for (InfusionJeiRecipe recipe : generated) {
            // A recipe survives only if none of its three stacks is hidden, and the checks stop at
            // the first hidden one.
            if (!Createch2JeiPrefilter.isHidden(recipe.inputStack())
                && !Createch2JeiPrefilter.isHidden(recipe.fluidStack())
                && !Createch2JeiPrefilter.isHidden(recipe.outputStack())) {
                retained.add(recipe);
            }
        }
        // The return value can be replaced only because the injection is declared `cancellable`.
        callbackInfo.setReturnValue(retained);

        // Nanoseconds become milliseconds, so 2,500,000 ns gives 2.5, which is logged as "2.500".
        double elapsedMs = (System.nanoTime() - brirevik$generationStarted) / 1_000_000.0D;
        Createch2Core.LOGGER.info(
            "[Createch 2 Core] JDTE infusion presentation generated {} recipes, retained {} after prefiltering in {} ms",
            generated.size(), retained.size(), String.format("%.3f", elapsedMs));
    }
}
