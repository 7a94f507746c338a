/*
 * Adds EmiReloadLifecycle.checkpoint calls through EmiSearch.bake: once on entry, before each
 * Iterator.hasNext test, before and after each SuffixArray.generate, and before each EmiLog.error.
 * The bake wrapper saves EmiConfig.appendItemModId first and restores it in finally, so the
 * setting returns to its pre-bake value whether bake finishes or a checkpoint throws.
 */
package brirevik.core.mixin.compat.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.client.EmiReloadLifecycle;

import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.search.EmiSearch;

import java.util.Iterator;

import net.minecraft.client.searchtree.SuffixArray;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Adds cancellation checkpoints to EMI's search baking and restores the
 * {@code appendItemModId} setting once baking ends.
 */
@Mixin(value = EmiSearch.class, remap = false)
public abstract class EmiSearchLifecycleMixin {

    @WrapMethod(method = "bake")
    private static void brirevik$restoreSearchTooltipConfig(Operation<Void> original) {
        // The value is captured before anything inside the try can alter it, so the finally block
        // restores exactly what was set before baking.
        boolean appendItemModId = EmiConfig.appendItemModId;
        try {
            EmiReloadLifecycle.checkpoint();
            original.call();
        } finally {
            EmiConfig.appendItemModId = appendItemModId;
        }
    }

    /**
     * A checkpoint before each loop test lets a long iteration stop between elements. require = 10
     * makes the mixin fail unless at least ten hasNext calls in bake are wrapped.
     */
    @WrapOperation(method = "bake", require = 10, at = @At(value = "INVOKE",
            target = "Ljava/util/Iterator;hasNext()Z"))
    private static boolean brirevik$checkpointSearchIteration(Iterator<?> iterator,
            Operation<Boolean> original) {
        EmiReloadLifecycle.checkpoint();
        return original.call(iterator);
    }

    @WrapOperation(method = "bake", require = 4, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/searchtree/SuffixArray;generate()V"))
    private static void brirevik$checkpointSearchPublication(SuffixArray<?> array,
            Operation<Void> original) {
        // Checking on both sides stops an obsolete pass before it starts a generate and again as
        // soon as a generate returns. require = 4 needs at least four such calls.
        EmiReloadLifecycle.checkpoint();
        original.call(array);
        EmiReloadLifecycle.checkpoint();
    }

    /**
     * Checkpoints before a search error is logged, so an obsolete pass is
     * cancelled rather than logging.
     */
    @WrapOperation(method = "bake",
            at = @At(value = "INVOKE",
                    target = "Ldev/emi/emi/runtime/EmiLog;error(Ljava/lang/String;Ljava/lang/Throwable;)V"))
    private static void brirevik$retainCurrentWorldSearchErrors(String message, Throwable cause,
            Operation<Void> original) {
        EmiReloadLifecycle.checkpoint();
        original.call(message, cause);
    }
}
