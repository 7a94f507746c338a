/*
 * Holds the farmer's harvests back when its output cannot take them, and routes TFC crops through
 * their own harvest rules. Blocked drops are kept in the shadowed `cachedDrops` map and paired
 * with an `EiHarvestPreview` for the same position. The preview is pruned when `run` starts,
 * checked when `getDrops` begins, and created or cleared when `getDrops` returns. While a harvest
 * inserts its drops, a shared flag can stop the transaction from being committed. A second flag,
 * set by the wrapped `insertDrops` call inside `harvestBlocks`, decides whether `harvestBlocks`
 * goes on past that call. TFC crops that are pickable or spreading fruit are harvested entirely at
 * the head of `harvestBlocks`.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;

import brirevik.core.food.EiHarvestPreview;
import brirevik.core.food.TfcFarmerHarvestables;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.dries007.tfc.common.blockentities.CropBlockEntity;
import net.dries007.tfc.common.blockentities.DecayingBlockEntity;
import net.dries007.tfc.common.blocks.crop.ICropBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.swedz.extended_industrialization.machines.component.farmer.block.FarmerBlock;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestableBehavior;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestableBehaviorHolder;
import net.swedz.extended_industrialization.machines.component.farmer.harvesting.HarvestingContext;
import net.swedz.extended_industrialization.machines.component.farmer.task.task.HarvestingFarmerTask;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = HarvestingFarmerTask.class, remap = false)
public abstract class EiFarmerDropAdmissionMixin
{
    @Shadow
    private boolean insertDrops(List<ItemStack> drops, boolean simulate)
    {
        throw new AssertionError();
    }

    /**
     * Blocked drops, keyed by position. This code adds an entry only when the output refuses the
     * drops. It removes an entry when its preview expires or no longer matches the block.
     */
    @Shadow
    @Final
    private Map<BlockPos, List<ItemStack>> cachedDrops;

    /**
     * One preview per cached position, and never without a matching `cachedDrops` entry. Each task
     * instance has its own map.
     */
    @Unique
    private final Map<BlockPos, EiHarvestPreview> brirevik$harvestPreviews = new HashMap<>();

    @Shadow
    private List<ItemStack> getDrops(HarvestingContext context, HarvestableBehavior behavior)
    {
        throw new AssertionError();
    }

    /**
     * `select` gets the original lookup only as a supplier, so the normal behaviour lookup runs
     * only if `select` calls it.
     */
    @WrapOperation(
            method = "run",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/swedz/extended_industrialization/machines/component/farmer/harvesting/HarvestableBehaviorHolder;behavior(Ljava/lang/Object;)Ljava/util/Optional;"))
    private Optional<HarvestableBehavior> brirevik$routeNativeTfcSpecialCrop(
            HarvestableBehaviorHolder holder,
            Object rawContext,
            Operation<Optional<HarvestableBehavior>> original)
    {
        HarvestingContext context = (HarvestingContext) rawContext;
        return TfcFarmerHarvestables.select(context, () -> original.call(holder, rawContext));
    }

    /**
     * Prunes both maps at the start of every run, before any drops are computed.
     */
    @Inject(method = "run", at = @At("HEAD"))
    private void brirevik$expireBlockedHarvestPreviews(CallbackInfoReturnable<Boolean> cir)
    {
        // Drop cached drops whose preview expired or whose cache entry is already gone
        Iterator<Map.Entry<BlockPos, EiHarvestPreview>> entries =
                this.brirevik$harvestPreviews.entrySet().iterator();
        while (entries.hasNext())
        {
            Map.Entry<BlockPos, EiHarvestPreview> entry = entries.next();
            // If `cachedDrops` has already lost the position, the `remove` below does nothing and
            // only the orphaned preview goes. `Iterator.remove` is used so the map is not changed
            // under the loop.
            if (entry.getValue().expired() || !this.cachedDrops.containsKey(entry.getKey()))
            {
                this.cachedDrops.remove(entry.getKey());
                entries.remove();
            }
        }
    }

    /**
     * A cached entry with no preview, or with one that no longer matches this context and
     * behaviour, is discarded together with its preview. This keeps an entry from outliving the
     * block state it was made for.
     */
    @Inject(method = "getDrops", at = @At("HEAD"))
    private void brirevik$invalidateChangedHarvestPreview(
            HarvestingContext context,
            HarvestableBehavior behavior,
            CallbackInfoReturnable<List<ItemStack>> cir)
    {
        BlockPos pos = context.pos();
        EiHarvestPreview preview = this.brirevik$harvestPreviews.get(pos);
        if (this.cachedDrops.containsKey(pos)
                && (preview == null || !preview.matches(context, behavior)))
        {
            this.cachedDrops.remove(pos);
            this.brirevik$harvestPreviews.remove(pos);
        }
    }

    /**
     * Runs after `getDrops` has built its list. A simulated insert decides whether the caller sees
     * the drops or an empty list.
     */
    @ModifyReturnValue(method = "getDrops", at = @At("RETURN"))
    private List<ItemStack> brirevik$admitCurrentHarvestDrops(
            List<ItemStack> drops,
            HarvestingContext context,
            HarvestableBehavior behavior)
    {
        // `immutable()` gives the key a fixed value; a mutable position used as a `HashMap` key
        // could change after insertion and break later lookups.
        BlockPos pos = context.pos().immutable();
        // An empty list skips the simulation and falls through unchanged.
        if (!drops.isEmpty() && !this.insertDrops(drops, true))
        {
            // Output cannot take the drops: keep them cached and report nothing to harvest. An
            // existing preview is kept, so a repeated blocked pass does not push back its expiry.
            this.cachedDrops.put(pos, List.copyOf(drops));
            this.brirevik$harvestPreviews.computeIfAbsent(pos, ignored -> new EiHarvestPreview(context, behavior));
            // The empty list tells the caller there is nothing to harvest here yet.
            return List.of();
        }
        // The drops fit. A cached entry that is still present keeps or gains a preview, because
        // the check at the head of `getDrops` discards a cached entry that has no preview.
        if (this.cachedDrops.containsKey(pos))
        {
            this.brirevik$harvestPreviews.computeIfAbsent(
                    pos,
                    ignored -> new EiHarvestPreview(context, behavior));
        }
        else
        {
            // With no cached entry, a leftover preview is removed so it cannot pair with a later
            // entry.
            this.brirevik$harvestPreviews.remove(pos);
        }
        return drops;
    }

    /**
     * Tightens the maturity test. The original test must pass first. Non-TFC blocks keep its
     * answer. A TFC crop also needs a `CropBlockEntity` with growth of at least 1.0, so a crop at
     * growth 0.95 is not harvested even if the original test says it is grown.
     */
    @WrapOperation(
            method = "run",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/swedz/extended_industrialization/machines/component/farmer/harvesting/HarvestableBehavior;isFullyGrown(Lnet/swedz/extended_industrialization/machines/component/farmer/harvesting/HarvestingContext;)Z"))
    private boolean brirevik$requireNativeTfcMaturity(
            HarvestableBehavior behavior,
            HarvestingContext context,
            Operation<Boolean> original)
    {
        if (!original.call(behavior, context))
        {
            return false;
        }
        if (!(context.state().getBlock() instanceof ICropBlock))
        {
            return true;
        }
        return context.level().getBlockEntity(context.pos()) instanceof CropBlockEntity crop
                && crop.getGrowth() >= 1.0F;
    }

    /**
     * Inside `insertDrops`, every `ItemStack.is(TagKey)` check that returns false sets the shared
     * failure flag for that call. The check's result is passed on unchanged.
     */
    @WrapOperation(
            method = "insertDrops",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;is(Lnet/minecraft/tags/TagKey;)Z"))
    private boolean brirevik$trackNonvoidableHarvestFailure(
            ItemStack item,
            TagKey<Item> tag,
            Operation<Boolean> original,
            @Share("brirevik$harvestFailed") LocalBooleanRef failed)
    {
        boolean voidable = original.call(item, tag);
        if (!voidable)
        {
            failed.set(true);
        }
        return voidable;
    }

    @WrapOperation(
            method = "insertDrops",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/thirdparty/fabrictransfer/api/transaction/Transaction;commit()V"))
    private void brirevik$commitOnlyCompleteHarvest(
            Transaction transaction,
            Operation<Void> original,
            @Share("brirevik$harvestFailed") LocalBooleanRef failed)
    {
        // A non-voidable drop that did not fit aborts the whole insertion
        if (!failed.get())
        {
            original.call(transaction);
        }
    }

    /**
     * Records the result of the `insertDrops` call in `harvestBlocks`, so the inject placed right
     * after that call can read it.
     */
    @WrapOperation(
            method = "harvestBlocks",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/swedz/extended_industrialization/machines/component/farmer/task/task/HarvestingFarmerTask;insertDrops(Ljava/util/List;Z)Z"))
    private boolean brirevik$captureHarvestAdmission(
            HarvestingFarmerTask task,
            List<ItemStack> drops,
            boolean simulate,
            Operation<Boolean> original,
            @Share("brirevik$harvestAdmitted") LocalBooleanRef admitted)
    {
        boolean result = original.call(task, drops, simulate);
        admitted.set(result);
        return result;
    }

    /**
     * Pickable and spreading-fruit TFC crops are harvested here, and the original `harvestBlocks`
     * body is skipped for them.
     */
    @Inject(method = "harvestBlocks", at = @At("HEAD"), cancellable = true)
    private void brirevik$harvestNativeTfcSpecialCrop(
            FarmerBlock crop,
            HarvestingContext context,
            HarvestableBehavior behavior,
            CallbackInfoReturnable<Boolean> cir)
    {
        if (!TfcFarmerHarvestables.isPickable(behavior)
                && !TfcFarmerHarvestables.isSpreadingFruit(behavior))
        {
            return;
        }

        // The shadow call runs the real `getDrops` with the injections above applied. If the
        // output is blocked it therefore returns an empty list, and this method returns false.
        List<ItemStack> drops = this.getDrops(context, behavior);
        // This is a real insertion, not a simulation. When it fails, the method returns false and
        // the block is not touched.
        if (drops.isEmpty() || !this.insertDrops(drops, false))
        {
            cir.setReturnValue(false);
            return;
        }

        if (TfcFarmerHarvestables.isPickable(behavior))
        {
            // A pickable crop stays in place: the behaviour records the harvest and the farmer
            // block refreshes its state.
            behavior.harvested(context);
            crop.updateState(context.level());
        }
        else
        {
            // A spreading fruit has its stored stack emptied before the block is replaced. The
            // replacement is the block form of the fluid state, so a waterlogged fruit leaves
            // water. Flag 3 updates neighbours and sends the change to clients.
            if (context.level().getBlockEntity(context.pos())
                    instanceof DecayingBlockEntity fruit)
            {
                fruit.setStack(ItemStack.EMPTY);
            }
            crop.setBlock(
                    context.level(),
                    context.state().getFluidState().createLegacyBlock(),
                    3);
        }
        cir.setReturnValue(true);
    }

    /**
     * Runs right after the wrapped `insertDrops` call. If that call reported false,
     * `harvestBlocks` returns false here and its remaining steps are skipped.
     */
    @Inject(
            method = "harvestBlocks",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/swedz/extended_industrialization/machines/component/farmer/task/task/HarvestingFarmerTask;insertDrops(Ljava/util/List;Z)Z",
                    shift = At.Shift.AFTER),
            cancellable = true)
    private void brirevik$retainCropWhenOutputBlocked(
            FarmerBlock crop,
            HarvestingContext context,
            HarvestableBehavior behavior,
            CallbackInfoReturnable<Boolean> cir,
            @Share("brirevik$harvestAdmitted") LocalBooleanRef admitted)
    {
        if (!admitted.get())
        {
            cir.setReturnValue(false);
        }
    }
}
