// Stand-in for FastWorkbench's FastBenchUtil: recomputes the result of a crafting grid, reusing the recipe found last
// while it still fits, and shift-crafts repeatedly into the player's inventory.
package dev.shadowsoffire.fastbench.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class FastBenchUtil {
    private FastBenchUtil() {
    }

    /** Where shift-crafted output goes; false when it does not fit. */
    @FunctionalInterface
    public interface OutputMover {
        boolean move(ItemStack stack);
    }

    @SuppressWarnings("unchecked")
    public static void slotChangedCraftingGrid(final Level level, final Player player, final CraftingInventoryExt input,
            final ResultContainer result) {
        if (level.isClientSide) return;
        final CraftingInput craftInput = input.asCraftInput();
        RecipeHolder<CraftingRecipe> recipe = (RecipeHolder<CraftingRecipe>) result.getRecipeUsed();
        if (recipe == null || !recipe.value().matches(craftInput, level)) {
            recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, craftInput, level).orElse(null);
        }
        result.setRecipeUsed(recipe);
        result.setItem(0, recipe == null ? ItemStack.EMPTY : recipe.value().getResultItem(level.registryAccess()).copy());
    }

    /** Crafts the grid's recipe as long as it fits and the output can be moved; returns what one craft makes. */
    @SuppressWarnings("unchecked")
    public static ItemStack handleShiftCraft(final Player player, final AbstractContainerMenu menu, final Slot slot,
            final CraftingInventoryExt input, final ResultContainer result, final OutputMover mover) {
        final Level level = player.level();
        final RecipeHolder<CraftingRecipe> recipe = (RecipeHolder<CraftingRecipe>) result.getRecipeUsed();
        if (recipe == null) return ItemStack.EMPTY;
        ItemStack crafted = ItemStack.EMPTY;
        while (recipe.value().matches(input.asCraftInput(), level)) {
            final ItemStack output = recipe.value().getResultItem(level.registryAccess()).copy();
            if (!mover.move(output.copy())) break;
            for (final ItemStack item : input.getItems()) {
                if (!item.isEmpty()) item.shrink(1);
            }
            crafted = output;
        }
        slotChangedCraftingGrid(level, player, input, result);
        return crafted;
    }
}
