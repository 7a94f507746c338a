/*
 * Adjusts AE2 processing patterns for food in two ways. Component values read while a pattern is
 * built, and written while one is encoded, pass through AeFoodTemplates.decode. For sparse
 * patterns that contain food, the push of inputs to an external inventory is replaced. Each sparse
 * entry is paid from the pooled holders with its exact key first and then with same-profile
 * variants, so the target receives the keys actually held.
 */
package brirevik.core.mixin.food;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.crafting.pattern.AEProcessingPattern;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.AeFoodTemplates;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AEProcessingPattern.class, remap = false)
public abstract class AeProcessingFoodMixin {
    @Shadow
    @Final
    private List<GenericStack> sparseInputs;

    @Shadow
    public abstract IPatternDetails.IInput[] getInputs();

    @WrapOperation(method = "<init>", at = @At(value = "INVOKE", target = "Lappeng/api/stacks/AEItemKey;get(Lnet/minecraft/core/component/DataComponentType;)Ljava/lang/Object;"))
    private Object brirevik$readProcessingGhosts(AEItemKey key, DataComponentType<?> type, Operation<Object> original) {
        // The value read by AEItemKey.get in the constructor goes through decode(…, null) before
        // the constructor uses it.
        return AeFoodTemplates.decode(original.call(key, type), null);
    }

    @WrapOperation(method = "encode", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;set(Lnet/minecraft/core/component/DataComponentType;Ljava/lang/Object;)Ljava/lang/Object;"))
    private static Object brirevik$encodeProcessingGhosts(ItemStack pattern, DataComponentType<?> type, Object value, Operation<Object> original) {
        // Encoding applies the same decode to the value before it is stored on the pattern stack.
        return original.call(pattern, type, AeFoodTemplates.decode(value, null));
    }

    @Inject(method = "pushInputsToExternalInventory", at = @At("HEAD"), cancellable = true)
    private void brirevik$pushActualFoodBatches(KeyCounter[] holders, IPatternDetails.PatternInputSink sink, CallbackInfo ci) {
        // The original push runs when the sparse list is as long as the inputs array, or when no
        // sparse entry is food.
        if (sparseInputs.size() == getInputs().length || sparseInputs.stream().noneMatch(s -> s != null && AeFoodTemplates.isFood(s.what()))) return;
        var available = new KeyCounter();
        // Holders are merged into one counter so a sparse entry can draw its amount from any of
        // them.
        for (var holder : holders) available.addAll(holder);
        // Split each sparse input over the exact key first, then over same-profile food variants
        var ordered = new ArrayList<GenericStack>();
        for (var selection : sparseInputs) {
            if (selection == null) continue;
            var remaining = selection.amount();
            var candidates = new ArrayList<AEKey>();
            // The exact key is listed first, so it is used up before any variant; variants follow
            // in counter order.
            candidates.add(selection.what());
            for (var key : available.keySet()) {
                if (!key.equals(selection.what()) && AeFoodTemplates.sameProfile(selection.what(), key)) {
                    candidates.add(key);
                }
            }
            for (var key : candidates) {
                // Example: 8 needed, 5 of the exact key and 10 of variant A held gives batches of
                // 5 exact and 3 A. Removing the taken amount keeps later entries from counting the
                // same units twice.
                var taken = Math.min(remaining, Math.max(0L, available.get(key)));
                if (taken > 0L) {
                    ordered.add(new GenericStack(key, taken));
                    available.remove(key, taken);
                    remaining -= taken;
                }
                if (remaining == 0L) break;
            }
            if (remaining != 0L) throw new IllegalStateException("AE2 sparse pattern lost an allocated food batch");
        }
        // Pushing starts only after every entry has been allocated, so the exception above fires
        // before anything reaches the sink.
        for (var batch : ordered) sink.pushInput(batch.what(), batch.amount());
        // Cancelling stops the original push from sending the inputs a second time.
        ci.cancel();
    }
}
