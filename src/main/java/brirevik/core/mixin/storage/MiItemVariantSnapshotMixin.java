/*
 * Gives Modern Industrialization's ItemVariantImpl the same treatment as the Mekanism key hooks.
 * The constructor stores the StorageSnapshots.forKey form of its stack. Equality and matching
 * switch to a stricter or normalized comparison only when temporal components are present. Stacks
 * and component patches leaving the variant are passed through StorageSnapshots. The shadowed
 * stack field links the constructor hook to the equals and getComponentsPatch hooks, which read it
 * later. Predicates given to test see the forItem form of a temporal stack rather than the raw
 * one.
 */
package brirevik.core.mixin.storage;

import aztech.modern_industrialization.thirdparty.fabrictransfer.impl.item.ItemVariantImpl;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.storage.StorageSnapshots;

import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemVariantImpl.class, remap = false)
public abstract class MiItemVariantSnapshotMixin {

    @Shadow @Final
    private ItemStack stack;

    /**
     * No ordinal is given, so the constructor must have exactly one ItemStack parameter for the
     * hook to pick.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
    private static ItemStack brirevik$snapshotMiKey(ItemStack input) {
        return StorageSnapshots.forKey(input);
    }

    @WrapOperation(
            method = "equals",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/thirdparty/fabrictransfer/impl/item/ItemVariantImpl;matches(Lnet/minecraft/world/item/ItemStack;)Z"
            )
    )
    private boolean brirevik$exactMiKey(ItemVariantImpl self, ItemStack other, Operation<Boolean> original) {
        // When neither side has temporal components, the original matches call decides. Otherwise
        // the code below compares item and full component map. There, other is used as given
        // rather than passed through forKey, so any difference between the component maps makes
        // the variants unequal.
        if (!StorageSnapshots.hasTemporalComponents(stack) && !StorageSnapshots.hasTemporalComponents(other)) {
            return original.call(self, other);
        }
        // Variants with temporal components only match on the exact component set
        return stack.getItem() == other.getItem() && stack.getComponents().equals(other.getComponents());
    }

    @WrapOperation(
            method = "matches",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;isSameItemSameComponents(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemStack;)Z"
            )
    )
    private boolean brirevik$matchLiveMiItems(ItemStack left, ItemStack right, Operation<Boolean> original) {
        if (!StorageSnapshots.hasTemporalComponents(left) && !StorageSnapshots.hasTemporalComponents(right)) {
            return original.call(left, right);
        }
        // Both stacks are normalized with forItem, so the original comparison sees a live stack
        // and a stored variant in the same form.
        return original.call(StorageSnapshots.forItem(left), StorageSnapshots.forItem(right));
    }

    @WrapOperation(
            method = "test",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/function/Predicate;test(Ljava/lang/Object;)Z"
            )
    )
    private boolean brirevik$detachMiPredicate(Predicate<ItemStack> predicate,
                                                Object value,
                                                Operation<Boolean> original) {
        // The cast requires test to hand the predicate an ItemStack. A temporal stack is swapped
        // for its forItem form, and any other stack reaches the predicate unchanged.
        ItemStack input = (ItemStack) value;
        return original.call(
                predicate,
                StorageSnapshots.hasTemporalComponents(input) ? StorageSnapshots.forItem(input) : input
        );
    }

    @Inject(method = "toStack", at = @At("RETURN"), cancellable = true)
    private void brirevik$restoreMiItem(int count, CallbackInfoReturnable<ItemStack> cir) {
        // Every stack built by toStack goes through detachComponents, whatever count is asked for.
        cir.setReturnValue(StorageSnapshots.detachComponents(cir.getReturnValue(), false));
    }

    @Inject(method = "getComponentsPatch", at = @At("RETURN"), cancellable = true)
    private void brirevik$detachMiPatch(CallbackInfoReturnable<DataComponentPatch> cir) {
        // Only variants whose stored stack has temporal components return a different patch;
        // otherwise the original result stands.
        if (StorageSnapshots.hasTemporalComponents(stack)) {
            cir.setReturnValue(StorageSnapshots.forItem(stack).getComponentsPatch());
        }
    }
}
