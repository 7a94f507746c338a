// Stand-in for Mekanism's QIOCraftingWindow: a 3x3 crafting grid whose output slot shows the matching crafting
// recipe's result; crafting uses up one of each input and keeps their remainders.
package mekanism.common.content.qio;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.inventory.container.slot.HotBarSlot;
import mekanism.common.inventory.container.slot.MainInventorySlot;
import mekanism.common.inventory.slot.BasicInventorySlot;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class QIOCraftingWindow {
    private final IInventorySlot[] inputSlots = new IInventorySlot[9];
    private final IInventorySlot outputSlot = new BasicInventorySlot(64);
    private final IQIOCraftingWindowHolder holder;
    private final RemainderHelper remainderHelper = new RemainderHelper();
    private final List<ItemStack> remainders = new ArrayList<>();
    private boolean isCrafting;

    public QIOCraftingWindow(final IQIOCraftingWindowHolder holder) {
        this.holder = holder;
        for (int i = 0; i < 9; i++) {
            inputSlots[i] = new BasicInventorySlot(64);
        }
    }

    public IInventorySlot getInputSlot(final int slot) {
        return inputSlots[slot];
    }

    public IInventorySlot getOutputSlot() {
        return outputSlot;
    }

    public List<ItemStack> getRemainders() {
        return remainders;
    }

    private CraftingInput grid() {
        final List<ItemStack> items = new ArrayList<>();
        for (final IInventorySlot slot : inputSlots) {
            items.add(slot.getStack().copyWithCount(Math.min(1, slot.getStack().getCount())));
        }
        return CraftingInput.of(3, 3, items);
    }

    private CraftingRecipe recipe(final Level level, final CraftingInput input) {
        return level.getRecipeManager().getRecipes().stream().map(RecipeHolder::value)
                .filter(value -> value instanceof CraftingRecipe crafting && crafting.matches(input, level))
                .map(CraftingRecipe.class::cast).findFirst().orElse(null);
    }

    private ItemStack assembleRecipe(final Level level) {
        final CraftingInput input = grid();
        final CraftingRecipe recipe = recipe(level, input);
        return recipe == null ? ItemStack.EMPTY : recipe.assemble(input, level.registryAccess());
    }

    protected void updateOutputSlot(final Level level) {
        outputSlot.setStack(assembleRecipe(level));
    }

    /** Whether the player may see the grid's recipe: there is one. */
    public boolean canViewRecipe(final ServerPlayer player) {
        return holder.getLevel() != null && recipe(holder.getLevel(), grid()) != null;
    }

    /** Uses up one of each input (keeping remainders) and shows the next result. */
    public void consumeInputs() {
        remainderHelper.updateInputs(holder.getLevel());
        if (!isCrafting) {
            updateOutputSlot(holder.getLevel());
        }
    }

    /** Crafts as long as the result stays the same and the player's main inventory has an empty slot. */
    public void performCraft(final Player player, final List<HotBarSlot> hotBarSlots,
            final List<MainInventorySlot> mainInventorySlots) {
        final Level level = holder.getLevel();
        isCrafting = true;
        try {
            ItemStack result = outputSlot.getStack().copy();
            while (!result.isEmpty()) {
                // Looks only at empty main inventory slots and ignores the hotbar and the player,
                // whereas Mekanism's window also stacks the result onto matching stacks and uses
                // the hotbar.
                final MainInventorySlot free = mainInventorySlots.stream().filter(slot -> slot.getItem().isEmpty())
                        .findFirst().orElse(null);
                if (free == null) {
                    break;
                }
                free.set(result);
                consumeInputs();
                final ItemStack next = assembleRecipe(level);
                if (!ItemStack.matches(result, next)) {
                    break;
                }
                result = next.copy();
            }
        } finally {
            isCrafting = false;
        }
        updateOutputSlot(level);
    }

    void addRemainingItem(final Player player, final ItemStack remainder) {
        if (!remainder.isEmpty()) {
            // Only collects the remainder in a list, while Mekanism's window gives it to the
            // player and drops what does not fit.
            remainders.add(remainder);
        }
    }

    /** Works out what crafting leaves in the grid. */
    class RemainderHelper {
        void updateInputs(final Level level) {
            final CraftingInput input = grid();
            final CraftingRecipe recipe = recipe(level, input);
            for (int i = 0; i < inputSlots.length; i++) {
                final ItemStack stack = inputSlots[i].getStack();
                if (!stack.isEmpty()) {
                    inputSlots[i].setStack(stack.getCount() > 1 ? stack.copyWithCount(stack.getCount() - 1) : ItemStack.EMPTY);
                    if (recipe != null) {
                        addRemainingItem(null, recipe.getRemainingItems(input).get(i));
                    }
                }
            }
        }

        /** Puts the replacement in the slot of a used-up input, as bulk crafting refills from storage. */
        void updateInputsWithReplacement(final int slot, final ItemStack replacement) {
            if (inputSlots[slot].getStack().isEmpty() && isStackStillValid(holder.getLevel(), replacement, slot)) {
                inputSlots[slot].setStack(replacement.copyWithCount(replacement.getCount()));
            }
        }

        /** Whether the stack in that slot still makes the grid match a recipe. */
        boolean isStackStillValid(final Level level, final ItemStack stack, final int slot) {
            final List<ItemStack> items = new ArrayList<>(grid().items());
            items.set(slot, stack.copyWithCount(1));
            return recipe(level, CraftingInput.of(3, 3, items)) != null;
        }
    }
}
