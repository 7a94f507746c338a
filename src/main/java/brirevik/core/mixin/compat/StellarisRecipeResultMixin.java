/*
 * Marked @Pseudo so it can name the Stellaris recipe classes by string, and the log line reports
 * that the override is in effect.
 */
package brirevik.core.mixin.compat;

import brirevik.core.Createch2Core;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Makes these Stellaris fluid recipes always report an empty item result instead of running their own lookup. */
@Pseudo
@Mixin(targets = {
        "com.st0x0ef.stellaris.common.data.recipes.FuelRefineryRecipe",
        "com.st0x0ef.stellaris.common.data.recipes.WaterSeparatorRecipe"},
        remap = false)
public abstract class StellarisRecipeResultMixin {
    // Flag that limits the activation log to the first call.
    @Unique
    private static final AtomicBoolean BRIREVIK$LOGGED = new AtomicBoolean();

    // Cancellable HEAD injection: setting a return value below skips the original method body
    // entirely.
    @Inject(method = "getResultItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void brirevik$returnEmptyItemResult(HolderLookup.Provider registries, CallbackInfoReturnable<ItemStack> callback) {
        // compareAndSet from false to true succeeds for exactly one caller, so concurrent recipe
        // queries cannot log twice.
        if (BRIREVIK$LOGGED.compareAndSet(false, true))
            Createch2Core.LOGGER.info("[Createch 2 Core] Stellaris fluid-recipe item-result compatibility: ACTIVE");

        // Always the shared EMPTY stack; the registries argument is not consulted.
        callback.setReturnValue(ItemStack.EMPTY);
    }
}
