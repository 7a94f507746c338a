/*
 * Lets an AE2 interface treat stored food that AeFoodTemplates.sameProfile matches with a
 * configured or requested key as satisfying that key. Storage-slot admission and request counting
 * accept such matches at their head, and a negative plan left by updatePlan is moved onto the key
 * actually in storage. Space checks in tryUsePlan, network acquisition and crafting requests get
 * their own food rules. All of it reads the interface's own config, storage, plannedWork and
 * craftingTracker, so the wrappers see the same slot state the original logic just updated.
 */
package brirevik.core.mixin.food;

import appeng.api.config.Actionable;
import appeng.api.config.FuzzyMode;
import appeng.api.networking.IGrid;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.helpers.InterfaceLogic;
import appeng.helpers.MultiCraftingTracker;
import appeng.util.ConfigInventory;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.AeFoodTemplates;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.ArrayList;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InterfaceLogic.class, remap = false)
public abstract class AeInterfaceFoodMixin {
    @Shadow
    @Final
    private ConfigInventory config;
    @Shadow
    @Final
    private ConfigInventory storage;
    @Shadow
    @Final
    private GenericStack[] plannedWork;
    @Shadow
    @Final
    protected IManagedGridNode mainNode;
    @Shadow
    @Final
    private MultiCraftingTracker craftingTracker;

    @Inject(method = "isAllowedInStorageSlot", at = @At("HEAD"), cancellable = true)
    private void brirevik$admitConfiguredFood(int slot, AEKey actual, CallbackInfoReturnable<Boolean> cir) {
        // The size check keeps config.getKey in range for storage slots beyond the configured
        // ones. A match returns true at once and skips the original check; anything else falls
        // through to it.
        if (slot < config.size() && AeFoodTemplates.sameProfile(config.getKey(slot), actual)) cir.setReturnValue(true);
    }

    @Inject(method = "storedRequestEquals", at = @At("HEAD"), cancellable = true)
    private void brirevik$countConfiguredFood(AEKey request, AEKey actual, CallbackInfoReturnable<Boolean> cir) {
        // Returning true lets a matching variant count toward the request; non-matches fall
        // through to the original comparison.
        if (AeFoodTemplates.sameProfile(request, actual)) cir.setReturnValue(true);
    }

    @Inject(method = "updatePlan(I)V", at = @At("RETURN"))
    private void brirevik$returnActualExcess(int slot, CallbackInfo ci) {
        // Runs after the original plan is set, so this sees the final planned amount for the slot.
        var work = plannedWork[slot];
        var actual = storage.getKey(slot);
        // Only a negative plan is rewritten. The amount is kept, but it is moved onto the key in
        // storage, e.g. -4 of the configured food becomes -4 of the variant V the slot holds.
        if (work != null && work.amount() < 0L && AeFoodTemplates.sameProfile(work.what(), actual)) {
            plannedWork[slot] = new GenericStack(actual, work.amount());
        }
    }

    @WrapOperation(method = "tryUsePlan", at = @At(value = "INVOKE", target = "Lappeng/util/ConfigInventory;insert(ILappeng/api/stacks/AEKey;JLappeng/api/config/Actionable;)J"))
    private long brirevik$checkRequestedSpace(ConfigInventory inventory, int targetSlot, AEKey candidate, long quantity, Actionable action, Operation<Long> original, int planSlot, AEKey requested, int planAmount) {
        // Only simulations of the requested food itself are answered here, and only when the slot
        // is empty or holds a same-profile stack. Free space is max minus current, floored at 0
        // and capped at quantity: max 64, 60 held, 10 offered gives min(10, 4) = 4. Real inserts
        // and all other cases use the original insert.
        if (action == Actionable.SIMULATE && candidate.equals(requested) && AeFoodTemplates.isFood(requested) && (inventory.getKey(targetSlot) == null || AeFoodTemplates.sameProfile(requested, inventory.getKey(targetSlot)))) {
            return Math.min(quantity, Math.max(0L, inventory.getMaxAmount(requested) - inventory.getAmount(targetSlot)));
        }
        return original.call(inventory, targetSlot, candidate, quantity, action);
    }

    @WrapMethod(method = "acquireFromNetwork")
    private boolean brirevik$acquireActualFood(IEnergyService energy, MEStorage network, int slot, AEKey request, long amount, Operation<Boolean> original) {
        // Non-food requests keep the original behaviour unchanged.
        if (!AeFoodTemplates.isFood(request)) return original.call(energy, network, slot, request, amount);
        var grid = mainNode.getGrid();
        // With no grid or nothing to fetch, this returns false without touching the network.
        if (grid == null || amount <= 0L) return false;
        // Collect every stored variant that shares the requested food's profile
        var candidates = new ArrayList<AEKey>();
        // IGNORE_ALL widens the cached lookup, and sameProfile then narrows it; entries with a
        // zero count are skipped. The keys are gathered into a list before any extraction starts.
        for (var entry : grid.getStorageService().getCachedInventory().findFuzzy(request, FuzzyMode.IGNORE_ALL)) {
            if (entry.getLongValue() > 0L && AeFoodTemplates.sameProfile(request, entry.getKey())) {
                candidates.add(entry.getKey());
            }
        }
        for (var actual : candidates) {
            // Each variant is first simulated into the slot, so one the slot cannot take (fits 0)
            // is skipped. The original acquire then runs for that variant and fitted amount, and
            // the first success ends the search.
            var fits = storage.insert(slot, actual, amount, Actionable.SIMULATE);
            if (fits > 0L && original.call(energy, network, slot, actual, fits)) return true;
        }
        return false;
    }

    @WrapMethod(method = "handleCrafting")
    private boolean brirevik$avoidUnmergeableRefills(int slot, AEKey request, long amount, Operation<Boolean> original) {
        // The original runs for non-food, for an empty slot, or while the tracker is busy on this
        // slot. A food slot that already holds a stack returns false and starts no crafting.
        if (!AeFoodTemplates.isFood(request) || storage.getKey(slot) == null || ((AeCraftingTrackerAccessor) craftingTracker).brirevik$isBusy(slot)) {
            return original.call(slot, request, amount);
        }
        return false;
    }
}
