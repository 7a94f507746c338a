// Stand-in for Minecraft's CraftingInput: the items of a crafting grid as a recipe input.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(List<ItemStack> items, int width, int height) implements RecipeInput {
    /** A grid one row high. */
    public CraftingInput(final List<ItemStack> items) {
        this(items, items.size(), 1);
    }

    public static CraftingInput of(final int width, final int height, final List<ItemStack> items) {
        return new CraftingInput(List.copyOf(items), width, height);
    }

    public ItemStack getItem(final int x, final int y) {
        return items.get(x + y * width);
    }

    /** A grid trimmed to its filled part, with where that part was in the full grid. */
    public record Positioned(CraftingInput input, int left, int top) {
    }

    @Override
    public ItemStack getItem(final int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
