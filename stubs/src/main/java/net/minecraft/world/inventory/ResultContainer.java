// Stand-in for Minecraft's ResultContainer: the one-slot output of a crafting grid, remembering the recipe that made it.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class ResultContainer implements Container {
    private ItemStack result = ItemStack.EMPTY;
    private RecipeHolder<?> recipeUsed;

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public ItemStack getItem(final int slot) {
        return result;
    }

    @Override
    public void setItem(final int slot, final ItemStack stack) {
        this.result = stack;
    }

    public void setRecipeUsed(final RecipeHolder<?> recipe) {
        this.recipeUsed = recipe;
    }

    public RecipeHolder<?> getRecipeUsed() {
        return recipeUsed;
    }
}
