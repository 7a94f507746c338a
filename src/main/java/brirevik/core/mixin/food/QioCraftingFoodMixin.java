/*
 * Makes Mekanism QIO crafting windows recompute their output when food is involved, and routes
 * previews, crafted copies and remainders through StorageSnapshots. The LiveFoodCrafting refresh
 * reruns updateOutputSlot on the server when the output or any input holds food. It is called
 * before a recipe-view check and before bulk crafting. During bulk crafting, stacks carrying
 * temporal components are compared by their snapshot keys rather than by plain ItemStack.matches.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.LiveFoodCrafting;
import brirevik.core.storage.StorageSnapshots;

import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.content.qio.IQIOCraftingWindowHolder;
import mekanism.common.content.qio.QIOCraftingWindow;
import mekanism.common.inventory.container.slot.HotBarSlot;
import mekanism.common.inventory.container.slot.MainInventorySlot;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = QIOCraftingWindow.class, remap = false)
public abstract class QioCraftingFoodMixin implements LiveFoodCrafting {
    @Shadow
    @Final
    private IInventorySlot[] inputSlots;
    @Shadow
    @Final
    private IInventorySlot outputSlot;
    @Shadow
    @Final
    private IQIOCraftingWindowHolder holder;
    @Shadow
    private boolean isCrafting;

    @Shadow
    protected abstract void updateOutputSlot(Level level);

    @Override
    public void brirevik$refreshFoodOutput() {
        // isCrafting skips a rebuild in the middle of a craft. A null level or the client side
        // also returns early, so recomputation only happens on the server.
        var level = holder.getLevel();
        if (isCrafting || level == null || level.isClientSide) return;
        boolean food = FoodCapability.has(outputSlot.getStack());
        // |= checks every input, so a single food stack anywhere in the grid or output triggers
        // the refresh.
        for (var input : inputSlots) {
            food |= FoodCapability.has(input.getStack());
        }
        if (food) updateOutputSlot(level);
    }

    /**
     * The result of canViewRecipe is untouched; the refresh simply runs first.
     */
    @Inject(method = "canViewRecipe", at = @At("HEAD"))
    private void brirevik$refreshFoodAvailability(
            ServerPlayer player, CallbackInfoReturnable<Boolean> cir
    ) {
        brirevik$refreshFoodOutput();
    }

    /**
     * Refreshing at HEAD means the bulk craft starts from an output rebuilt from the current
     * inputs.
     */
    @Inject(
            method = "performCraft(Lnet/minecraft/world/entity/player/Player;Ljava/util/List;Ljava/util/List;)V",
            at = @At("HEAD")
    )
    private void brirevik$refreshBeforeBulkCraft(
            Player player, List<HotBarSlot> hotbar, List<MainInventorySlot> inventory,
            CallbackInfo ci
    ) {
        brirevik$refreshFoodOutput();
    }

    /**
     * Each assembled result passes through StorageSnapshots.forItem before the window uses it.
     */
    @ModifyReturnValue(method = "assembleRecipe", at = @At("RETURN"))
    private ItemStack brirevik$detachQioPreview(ItemStack result) {
        return StorageSnapshots.forItem(result);
    }

    @WrapOperation(
            method = "performCraft(Lnet/minecraft/world/entity/player/Player;Ljava/util/List;Ljava/util/List;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;copy()Lnet/minecraft/world/item/ItemStack;"
            )
    )
    private ItemStack brirevik$copyActualQioFood(
            ItemStack preview, Operation<ItemStack> original
    ) {
        // The original copy is still made, then passed through detachComponents with false.
        return StorageSnapshots.detachComponents(original.call(preview), false);
    }

    @WrapOperation(
            method = "performCraft(Lnet/minecraft/world/entity/player/Player;Ljava/util/List;Ljava/util/List;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;matches(Lnet/minecraft/world/item/ItemStack;" +
                            "Lnet/minecraft/world/item/ItemStack;)Z"
            )
    )
    private boolean brirevik$stopAtChangedBatch(
            ItemStack previous, ItemStack current, Operation<Boolean> original
    ) {
        // When neither stack has temporal components, the original matches call decides unchanged.
        if (!StorageSnapshots.hasTemporalComponents(previous) &&
                !StorageSnapshots.hasTemporalComponents(current)) {
            return original.call(previous, current);
        }
        // Otherwise both stacks are reduced to snapshot keys, and count, item and components are
        // compared on those keys. Any difference makes matches return false inside performCraft.
        var left = StorageSnapshots.forKey(previous);
        var right = StorageSnapshots.forKey(current);
        return left.getCount() == right.getCount() &&
                left.getItem() == right.getItem() &&
                left.getComponents().equals(right.getComponents());
    }

    /**
     * Replaces the remainder argument at method entry, so the whole method works on the forItem
     * result.
     */
    @ModifyVariable(method = "addRemainingItem", at = @At("HEAD"), argsOnly = true)
    private ItemStack brirevik$detachQioRemainder(ItemStack remainder) {
        return StorageSnapshots.forItem(remainder);
    }
}
