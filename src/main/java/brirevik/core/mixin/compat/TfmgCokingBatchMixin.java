/*
 * On the server, manageRecipe is steered by a lazily created TfmgCokingBatch. At HEAD, prepare may
 * cancel the call; the three reads of size become the batch's unit count; the ingredient item
 * lookup is masked once a batch exists; and at TAIL the batch observes recipe, timer and duration.
 * While a batch is present, findRecipe returns the batch's resolved recipe. On the client, only
 * read, write's serialization and clearContent act; the other hooks pass through to TFMG. The
 * batch changes the oven's fields only through the Host callback brirevik$restoreWork.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.content.machinery.metallurgy.coke_oven.CokeOvenBlockEntity;
import com.drmangotea.tfmg.recipes.CokingRecipe;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.compat.TfmgCokingBatch;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Tracks the TFMG coke oven's current batch in a {@link TfmgCokingBatch}: once a batch is
 * committed, its recipe and unit count are taken from the batch instead of the oven's
 * contents, and the batch and its progress are saved and restored with the block entity.
 */
@Mixin(value = CokeOvenBlockEntity.class, remap = false)
public abstract class TfmgCokingBatchMixin implements TfmgCokingBatch.Host {
    /**
     * These three fields are written by brirevik$restoreWork and read by brirevik$observe.
     */
    @Shadow int timer;
    @Shadow protected int recipeDuration;
    @Shadow public CokingRecipe currentRecipe;

    /**
     * Null until brirevik$batch() first runs, and always read through that method.
     */
    @Unique private TfmgCokingBatch brirevik$batch;

    @Unique
    private TfmgCokingBatch brirevik$batch() {
        if (brirevik$batch == null) brirevik$batch = new TfmgCokingBatch();
        return brirevik$batch;
    }

    @Override
    public void brirevik$restoreWork(final CokingRecipe recipe, final int worked, final int duration) {
        // Sets all three oven fields together, so restored progress always comes paired with its
        // recipe and duration.
        currentRecipe = recipe;
        timer = worked;
        recipeDuration = duration;
    }

    @Unique
    private boolean brirevik$server() {
        final CokeOvenBlockEntity self = (CokeOvenBlockEntity) (Object) this;
        // False while the oven has no level, so every hook that tests this also does nothing
        // before the block entity is placed in a level.
        return self.getLevel() != null && !self.getLevel().isClientSide;
    }

    @Inject(method = "manageRecipe()V", at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private void brirevik$commitStock(final CallbackInfo ci) {
        if (!brirevik$server()) return;
        // A false result from prepare cancels the rest of manageRecipe for this call. The TAIL
        // hook then does not run, so nothing is observed.
        if (!brirevik$batch().prepare((CokeOvenBlockEntity) (Object) this, this, currentRecipe)) ci.cancel();
    }

    @ModifyExpressionValue(method = "manageRecipe()V",
            at = @At(value = "FIELD", target = "Lcom/drmangotea/tfmg/content/machinery/metallurgy/coke_oven/CokeOvenBlockEntity;size:I"),
            require = 3, expect = 3, allow = 3)
    private int brirevik$remainingUnits(final int tfmgSize) {
        // TFMG's size is passed to units as its input. On the client it is used unchanged.
        return !brirevik$server() ? tfmgSize : brirevik$batch().units(tfmgSize);
    }

    @WrapOperation(method = "manageRecipe()V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/crafting/Ingredient;getItems()[Lnet/minecraft/world/item/ItemStack;"),
            require = 1, expect = 1, allow = 1)
    private ItemStack[] brirevik$alreadyCommitted(final Ingredient largeCoal, final Operation<ItemStack[]> original) {
        // Without a batch, or on the client, the ingredient's real items are returned. With a
        // batch present, a one-element array holding ItemStack.EMPTY replaces them.
        return !brirevik$server() || !brirevik$batch().present()
                ? original.call(largeCoal) : new ItemStack[]{ItemStack.EMPTY};
    }

    @Unique
    private void brirevik$observe() {
        // Hands the current recipe, timer and duration to the batch. Both the TAIL hook and the
        // write hook use it.
        brirevik$batch().observe(currentRecipe, timer, recipeDuration);
    }

    @Inject(method = "manageRecipe()V", at = @At("TAIL"), require = 1, expect = 1, allow = 1)
    private void brirevik$recordWork(final CallbackInfo ci) {
        if (brirevik$server()) brirevik$observe();
    }

    @Inject(method = "findRecipe()Lcom/drmangotea/tfmg/recipes/CokingRecipe;",
            at = @At("HEAD"), cancellable = true, require = 1, expect = 1, allow = 1)
    private void brirevik$resumeRecipe(final CallbackInfoReturnable<CokingRecipe> returnable) {
        if (brirevik$server() && brirevik$batch().present()) {
            // TFMG's own search is skipped, and resolve's result becomes findRecipe's return
            // value.
            returnable.setReturnValue(brirevik$batch().resolve((CokeOvenBlockEntity) (Object) this));
        }
    }

    @Inject(method = "write(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V",
            at = @At("TAIL"), require = 1, expect = 1, allow = 1)
    private void brirevik$writeBatch(final CompoundTag tag, final HolderLookup.Provider registries,
                                      final boolean clientPacket, final CallbackInfo ci) {
        // Record the latest progress in the batch, then persist it.
        if (brirevik$server()) brirevik$observe();
        // Serialized on both sides, but refreshed from the oven's fields only on the server.
        brirevik$batch().write(tag);
    }

    @Inject(method = "read(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V",
            at = @At("TAIL"), require = 1, expect = 1, allow = 1)
    private void brirevik$readBatch(final CompoundTag root, final HolderLookup.Provider registries,
                                     final boolean clientPacket, final CallbackInfo ci) {
        // Runs on both sides after the oven's own read. The batch may restore the recipe and
        // progress through brirevik$restoreWork.
        brirevik$batch().read(root, this);
    }

    @Inject(method = "clearContent()V", at = @At("TAIL"), require = 1, expect = 1, allow = 1)
    private void brirevik$abandonBatch(final CallbackInfo ci) {
        // The contents are gone, so drop the batch and reset the oven's progress.
        brirevik$batch().clear();
        // A null recipe, a zero timer and a duration of -1 go straight into the oven's fields.
        brirevik$restoreWork(null, 0, -1);
    }
}
