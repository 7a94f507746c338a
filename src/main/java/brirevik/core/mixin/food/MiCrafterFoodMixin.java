/*
 * Records which stacks a Modern Industrialization crafter consumes so that IndustrialFood can
 * build the recipe's outputs from them. takeItemInputs runs inside a FoodProcessing capture scope,
 * and the per-slot decrement hook feeds that scope. A simulated take stores its snapshot as
 * candidate foods, and a real take stores it as the batch. canStartRecipe raises a planning flag
 * so putItemOutputs builds from the candidates while planning and from the batch otherwise. The
 * batch is cleared after onCraft and persisted through NBT. Recipe lookups on reload fall back
 * through FoodOutputAuthority's legacy id mapping.
 */
package brirevik.core.mixin.food;

import aztech.modern_industrialization.inventory.ConfigurableItemStack;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.MachineRecipeType;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import brirevik.core.food.FoodOutputAuthority;
import brirevik.core.food.FoodProcessing;
import brirevik.core.food.IndustrialFood;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CrafterComponent.class, remap = false)
public abstract class MiCrafterFoodMixin {
    @Shadow
    private RecipeHolder<MachineRecipe> activeRecipe;

    @Shadow
    @Final
    private CrafterComponent.Inventory inventory;

    /**
     * Stacks consumed by the last real take for the running recipe. Saved in writeNbt so a reload
     * mid-recipe still builds outputs from them.
     */
    @Unique
    private List<ItemStack> brirevik$batchFoods = List.of();
    /**
     * Stacks from the simulated take made while canStartRecipe decides; reset at each plan and on
     * load.
     */
    @Unique
    private List<ItemStack> brirevik$candidateFoods = List.of();
    /**
     * True only while canStartRecipe runs; picks which list the output hook passes to
     * IndustrialFood.
     */
    @Unique
    private boolean brirevik$planningFood;

    /**
     * readNbt treats a missing key as an empty batch, so renaming this silently drops batches
     * saved under the old key.
     */
    @Unique
    private static final String BRIREVIK_FOOD_BATCH = "brirevik:food_batch";

    @Shadow
    protected abstract boolean putItemOutputs(MachineRecipe recipe, boolean simulate, boolean allowPartial);

    @WrapMethod(method = "canStartRecipe")
    private boolean brirevik$planFoodBatch(MachineRecipe recipe, Operation<Boolean> original) {
        // Output locks are migrated before the original check runs, so its simulated output
        // insertion sees the migrated locks.
        FoodOutputAuthority.migrateHniOutputLocks(recipe, inventory.getItemOutputs());
        // The previous value is restored in finally, so a nested call keeps the outer state and an
        // exception cannot leave planning stuck on.
        boolean previous = brirevik$planningFood;
        brirevik$planningFood = true;
        // Cleared so a stale list from an earlier plan is never used when the original check makes
        // no simulated take.
        brirevik$candidateFoods = List.of();
        try {
            // && short-circuits, so IndustrialFood.canStart runs only after the original accepted
            // the recipe, and it receives the candidates captured by that check's simulated take.
            return original.call(recipe) &&
                    IndustrialFood.canStart(recipe, brirevik$candidateFoods);
        } finally {
            brirevik$planningFood = previous;
        }
    }

    @WrapOperation(
            method = "loadDelayedActiveRecipe",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/machines/recipe/MachineRecipeType;getRecipe(" +
                            "Lnet/minecraft/server/level/ServerLevel;" +
                            "Lnet/minecraft/resources/ResourceLocation;)" +
                            "Lnet/minecraft/world/item/crafting/RecipeHolder;"
            )
    )
    private RecipeHolder<MachineRecipe> brirevik$resumeRenamedFoodRecipe(
            MachineRecipeType type, ServerLevel level, ResourceLocation id,
            Operation<RecipeHolder<MachineRecipe>> original
    ) {
        // The saved id is tried first. Only when it resolves to nothing and legacyHniRecipe maps
        // it to a different id is a second lookup made with that id.
        RecipeHolder<MachineRecipe> recipe = original.call(type, level, id);
        ResourceLocation canonical = FoodOutputAuthority.legacyHniRecipe(id);
        if (recipe == null && !canonical.equals(id)) {
            recipe = original.call(type, level, canonical);
        }
        // Locks are migrated against whichever recipe will actually resume; a null result is
        // returned unchanged.
        if (recipe != null) {
            FoodOutputAuthority.migrateHniOutputLocks(recipe.value(), inventory.getItemOutputs());
        }
        return recipe;
    }

    @WrapMethod(method = "takeItemInputs(Laztech/modern_industrialization/machines/recipe/MachineRecipe;Z)Z")
    private boolean brirevik$captureMiFood(
            MachineRecipe recipe, boolean simulate, Operation<Boolean> original
    ) {
        // try-with-resources closes the scope even if the take throws; the snapshot is read while
        // the scope is still open.
        try (FoodProcessing.Scope capture = FoodProcessing.captureOnly()) {
            boolean result = original.call(recipe, simulate);
            // Simulated takes only refresh the candidates, while each real take overwrites the
            // whole batch.
            if (simulate) {
                brirevik$candidateFoods = capture.snapshotInputs();
            } else {
                brirevik$batchFoods = capture.snapshotInputs();
            }
            return result;
        }
    }

    @WrapOperation(
            method = "takeItemInputs(Ljava/util/List;Laztech/modern_industrialization/stats/PlayerStatistics;" +
                    "Laztech/modern_industrialization/machines/recipe/MachineRecipe;Z)Z",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/inventory/ConfigurableItemStack;" +
                            "decrement(J)V"
            )
    )
    private static void brirevik$recordConsumedMiFood(
            ConfigurableItemStack slot, long amount, Operation<Void> original
    ) {
        // Zero amounts are not recorded. Math.toIntExact throws ArithmeticException above
        // Integer.MAX_VALUE. The slot's variant is read before the original decrement is applied.
        // The record goes to whatever capture scope is open, here the one opened around
        // takeItemInputs.
        if (amount > 0) {
            FoodProcessing.record(slot.getVariant().toStack(Math.toIntExact(amount)));
        }
        original.call(slot, amount);
    }

    @WrapOperation(
            method = "putItemOutputs",
            at = @At(
                    value = "FIELD",
                    target = "Laztech/modern_industrialization/machines/recipe/MachineRecipe;" +
                            "itemOutputs:Ljava/util/List;"
            )
    )
    private List<MachineRecipe.ItemOutput> brirevik$preserveMiOutputs(
            MachineRecipe recipe, Operation<List<MachineRecipe.ItemOutput>> original,
            @Local(argsOnly = true, ordinal = 0) boolean simulate
    ) {
        // Every read of recipe.itemOutputs in putItemOutputs is replaced. When called from
        // canStartRecipe the outputs come from the candidates, and from tickRecipe they come from
        // the batch.
        return IndustrialFood.outputs(
                recipe,
                brirevik$planningFood ? brirevik$candidateFoods : brirevik$batchFoods,
                simulate
        );
    }

    @Inject(
            method = "tickRecipe",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/machines/components/CrafterComponent;" +
                            "putItemOutputs(Laztech/modern_industrialization/machines/recipe/MachineRecipe;" +
                            "ZZ)Z"
            ),
            cancellable = true
    )
    private void brirevik$holdAgedBatchUntilItFits(CallbackInfoReturnable<Boolean> cir) {
        // Runs just before tickRecipe's own putItemOutputs call, for recipes with food outputs
        // only. A strict simulation with no partial insertion is made first. If the full output
        // does not fit, tickRecipe returns false there and the batch stays in place until space
        // frees up.
        if (activeRecipe != null && IndustrialFood.hasFoodOutputs(activeRecipe.value()) &&
                !this.putItemOutputs(activeRecipe.value(), true, false)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(
            method = "tickRecipe",
            at = @At(
                    value = "INVOKE",
                    target = "Laztech/modern_industrialization/machines/components/" +
                            "CrafterComponent$Behavior;onCraft()V",
                    shift = At.Shift.AFTER
            )
    )
    private void brirevik$finishFoodBatch(CallbackInfoReturnable<Boolean> cir) {
        // Cleared only after onCraft has run, so outputs for this craft were built from the batch
        // first.
        brirevik$batchFoods = List.of();
    }

    @Inject(method = "writeNbt", at = @At("TAIL"))
    private void brirevik$saveFoodBatch(
            CompoundTag tag, HolderLookup.Provider lookup, CallbackInfo ci
    ) {
        ListTag foods = new ListTag();
        for (ItemStack input : brirevik$batchFoods) {
            CompoundTag entry = new CompoundTag();
            // The count is stored as its own int beside a count-one copy, and readNbt restores it
            // with setCount.
            entry.put("stack", input.copyWithCount(1).save(lookup));
            entry.putInt("count", input.getCount());
            foods.add(entry);
        }
        // Written even when the batch is empty, so each save replaces any earlier list.
        tag.put(BRIREVIK_FOOD_BATCH, foods);
    }

    @Inject(method = "readNbt", at = @At("TAIL"))
    private void brirevik$loadFoodBatch(
            CompoundTag tag, HolderLookup.Provider lookup, boolean client, CallbackInfo ci
    ) {
        ArrayList<ItemStack> foods = new ArrayList<>();
        // getList yields an empty list when the key is absent, so saves without a batch load as
        // empty.
        ListTag saved = tag.getList(BRIREVIK_FOOD_BATCH, Tag.TAG_COMPOUND);
        for (int index = 0; index < saved.size(); index++) {
            CompoundTag entry = saved.getCompound(index);
            // An undecodable stack or a count of zero or less throws, failing the load instead of
            // restoring a partial batch.
            ItemStack input = ItemStack.parse(lookup, entry.getCompound("stack"))
                    .orElseThrow(() -> new IllegalStateException(
                            "Cannot decode saved Createch food batch"));
            int count = entry.getInt("count");
            if (count <= 0) {
                throw new IllegalStateException("Invalid saved Createch food batch count");
            }
            input.setCount(count);
            foods.add(input);
        }
        // Stored as an immutable copy. Planning state is reset because no plan can be in progress
        // right after a load.
        brirevik$batchFoods = List.copyOf(foods);
        brirevik$candidateFoods = List.of();
        brirevik$planningFood = false;
    }
}
