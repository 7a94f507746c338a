// Stand-in for Modern Industrialization's CrafterComponent: picks a recipe of its type that the input fits, counts
// its duration, then turns one input into the recipe's output (energy use is not modelled).
package aztech.modern_industrialization.machines.components;

import aztech.modern_industrialization.api.machine.component.CrafterAccess;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;
import aztech.modern_industrialization.machines.recipe.condition.MachineProcessCondition;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class CrafterComponent implements CrafterAccess {
    public interface Behavior {
        long getMaxRecipeEu();

        /** Called once a recipe run has put its outputs. */
        default void onCraft() {
        }
    }

    /** The machine's item slots, for a crafter that takes inputs from slots and puts outputs into them. */
    public interface Inventory {
        List<aztech.modern_industrialization.inventory.ConfigurableItemStack> getItemInputs();

        List<aztech.modern_industrialization.inventory.ConfigurableItemStack> getItemOutputs();
    }

    private final Inventory inventory;
    private final Level inventoryLevel;

    private final Behavior behavior;
    private final MachineProcessCondition.Context conditionContext;
    private final RecipeType<MachineRecipe> recipeType;
    private RecipeHolder<MachineRecipe> activeRecipe;
    /** The active recipe's id read from a save, looked up on the next tick. */
    private ResourceLocation delayedActiveRecipe;
    private int progress;
    public ItemStack input = ItemStack.EMPTY;
    public ItemStack output = ItemStack.EMPTY;

    public CrafterComponent(final Behavior behavior) {
        this(behavior, null, null);
    }

    public CrafterComponent(final Behavior behavior, final MachineProcessCondition.Context conditionContext,
            final RecipeType<MachineRecipe> recipeType) {
        this.behavior = behavior;
        this.conditionContext = conditionContext;
        this.recipeType = recipeType;
        this.inventory = null;
        this.inventoryLevel = null;
    }

    /** A crafter working on item slots in the given level: a run takes its inputs at the start, puts its outputs at the end. */
    public CrafterComponent(final Behavior behavior, final Inventory inventory, final RecipeType<MachineRecipe> recipeType,
            final Level level) {
        this.behavior = behavior;
        // The machine this crafter belongs to: one placed by nobody, in the given level.
        final var machine = new aztech.modern_industrialization.machines.MachineBlockEntity(null,
                net.minecraft.core.BlockPos.ZERO, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState());
        machine.setLevel(level);
        this.conditionContext = () -> machine;
        this.recipeType = recipeType;
        this.inventory = inventory;
        this.inventoryLevel = level;
    }

    /**
     * Only item inputs and outputs are checked in this stub; Modern Industrialization also checks
     * fluid inputs and outputs and the recipe's process conditions before starting.
     */
    public boolean canStartRecipe(final MachineRecipe recipe) {
        return takeItemInputs(recipe, true) && putItemOutputs(recipe, true, false);
    }

    protected boolean takeItemInputs(final MachineRecipe recipe, final boolean simulate) {
        return takeItemInputs(inventory.getItemInputs(), null, recipe, simulate);
    }

    /** Takes each input's amount from the slots holding it (all or nothing; undone when simulating). */
    public static boolean takeItemInputs(final List<aztech.modern_industrialization.inventory.ConfigurableItemStack> stacks,
            final aztech.modern_industrialization.stats.PlayerStatistics statistics, final MachineRecipe recipe,
            final boolean simulate) {
        try (var transaction = aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction.openRoot()) {
            for (final MachineRecipe.ItemInput input : recipe.itemInputs) {
                long remaining = input.amount();
                for (final var slot : stacks) {
                    if (remaining == 0 || slot.isEmpty() || !input.ingredient().test(slot.getVariant().toStack())) {
                        continue;
                    }
                    final long taken = Math.min(remaining, slot.getAmount());
                    final var variant = slot.getVariant();
                    transaction.addRollback(() -> {
                        if (slot.isEmpty()) {
                            slot.setKey(variant);
                        }
                        slot.increment(taken);
                    });
                    slot.decrement(taken);
                    if (statistics != null) {
                        statistics.addConsumedItems(variant.toStack().getItem(), taken);
                    }
                    remaining -= taken;
                }
                if (remaining > 0) {
                    return false;
                }
            }
            if (!simulate) {
                transaction.commit();
            }
            return true;
        }
    }

    /** Puts the outputs (each with its chance) into the output slots, 64 per slot; all or nothing unless partial. */
    protected boolean putItemOutputs(final MachineRecipe recipe, final boolean simulate, final boolean allowPartial) {
        final List<MachineRecipe.ItemOutput> outputs = recipe.itemOutputs;
        try (var transaction = aztech.modern_industrialization.thirdparty.fabrictransfer.api.transaction.Transaction.openRoot()) {
            for (final MachineRecipe.ItemOutput output : outputs) {
                if (output.probability() < 1F && inventoryLevel.getRandom().nextFloat() >= output.probability()) {
                    continue;
                }
                final ItemStack stack = output.getStack();
                long remaining = output.amount();
                for (final var slot : inventory.getItemOutputs()) {
                    if (remaining == 0 || !slot.isEmpty()
                            && !ItemStack.isSameItemSameComponents(slot.getVariant().toStack(), stack)) {
                        continue;
                    }
                    // Each slot is capped at a fixed 64 in this stub, whereas Modern
                    // Industrialization caps it by the item's own maximum stack size and skips
                    // slots whose lock does not allow the item.
                    final long added = Math.min(remaining, 64 - slot.getAmount());
                    if (added <= 0) {
                        continue;
                    }
                    final boolean wasEmpty = slot.isEmpty();
                    transaction.addRollback(() -> slot.decrement(added));
                    if (wasEmpty) {
                        slot.setKey(aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant.of(stack));
                    }
                    slot.increment(added);
                    remaining -= added;
                }
                if (remaining > 0 && !allowPartial) {
                    return false;
                }
            }
            if (!simulate) {
                transaction.commit();
            }
            return true;
        }
    }

    /**
     * Only the three energy counters are saved in this stub; Modern Industrialization also saves
     * the active recipe's id and the efficiency ticks, so a reload here does not restore a running
     * recipe or its progress.
     */
    public void writeNbt(final net.minecraft.nbt.CompoundTag tag, final net.minecraft.core.HolderLookup.Provider registries) {
        tag.putLong("usedEnergy", usedEnergy);
        tag.putLong("recipeEnergy", recipeEnergy);
        tag.putLong("recipeMaxEu", recipeMaxEu);
    }

    /** What loading the machine from a save does. */
    public void loadActiveRecipe(final ResourceLocation id) {
        this.delayedActiveRecipe = id;
    }

    @SuppressWarnings("unchecked")
    private void loadDelayedActiveRecipe() {
        if (delayedActiveRecipe == null) return;
        final Level level = inventoryLevel != null ? inventoryLevel : conditionContext.getBlockEntity().getLevel();
        if (recipeType instanceof aztech.modern_industrialization.machines.recipe.MachineRecipeType type
                && level instanceof net.minecraft.server.level.ServerLevel server) {
            activeRecipe = type.getRecipe(server, delayedActiveRecipe);
            delayedActiveRecipe = null;
            return;
        }
        activeRecipe = new RecipeHolder<>(delayedActiveRecipe, level.getRecipeManager().byKey(delayedActiveRecipe)
                .map(holder -> (MachineRecipe) holder.value()).orElse(null));
        if (activeRecipe.value() == null) activeRecipe = null;
        delayedActiveRecipe = null;
    }

    /** While a recipe runs only it is tried; otherwise every recipe of the machine's type. */
    private Iterable<RecipeHolder<MachineRecipe>> getRecipes() {
        if (activeRecipe != null) {
            return List.of(activeRecipe);
        }
        return conditionContext.getBlockEntity().getLevel().getRecipeManager().getAllRecipesFor(recipeType);
    }

    /** One tick: finds a recipe if none runs, then makes progress; false when nothing runs. */
    public boolean tickRecipe() {
        loadDelayedActiveRecipe();
        if (inventory != null) {
            if (activeRecipe == null) {
                for (final RecipeHolder<MachineRecipe> recipe : getRecipes()) {
                    if (canStartRecipe(recipe.value())) {
                        takeItemInputs(recipe.value(), false);
                        activeRecipe = recipe;
                        progress = 0;
                        break;
                    }
                }
                if (activeRecipe == null) {
                    return false;
                }
            }
            if (++progress < activeRecipe.value().duration) {
                return true;
            }
            if (!putItemOutputs(activeRecipe.value(), false, false)) {
                return false;
            }
            behavior.onCraft();
            activeRecipe = null;
            progress = 0;
            return true;
        }
        final Level level = conditionContext.getBlockEntity().getLevel();
        if (activeRecipe == null) {
            for (final RecipeHolder<MachineRecipe> recipe : getRecipes()) {
                if (recipe.value().matches(new SingleRecipeInput(input), level)) {
                    activeRecipe = recipe;
                    progress = 0;
                    break;
                }
            }
            if (activeRecipe == null) return false;
        }
        if (++progress < activeRecipe.value().duration) return true;
        return tryContinueRecipe();
    }

    /** Finishes the active recipe: one input becomes its output; false when it cannot. */
    public boolean tryContinueRecipe() {
        loadDelayedActiveRecipe();
        if (activeRecipe == null) return false;
        final ItemStack result = activeRecipe.value().getResultItem(null);
        final boolean fits = activeRecipe.value().matches(new SingleRecipeInput(input), conditionContext.getBlockEntity().getLevel())
                && (output.isEmpty() || ItemStack.isSameItemSameComponents(output, result));
        activeRecipe = null;
        progress = 0;
        if (!fits) return false;
        input.shrink(1);
        if (output.isEmpty()) output = result.copy();
        else output.grow(result.getCount());
        return true;
    }

    public Behavior getBehavior() {
        return behavior;
    }

    @Override
    public boolean hasActiveRecipe() {
        return activeRecipe != null;
    }

    private long usedEnergy;
    private long recipeEnergy;
    private long recipeMaxEu;

    /** MI reads its energy counters back as ints (saved as longs), cutting values above 2^31. */
    public void readNbt(final net.minecraft.nbt.CompoundTag tag, final net.minecraft.core.HolderLookup.Provider registries,
            final boolean isUpgradeTick) {
        this.usedEnergy = tag.getInt("usedEnergy");
        this.recipeEnergy = tag.getInt("recipeEnergy");
        this.recipeMaxEu = tag.getInt("recipeMaxEu");
    }

    public long[] energyCounters() {
        return new long[] {usedEnergy, recipeEnergy, recipeMaxEu};
    }
}
