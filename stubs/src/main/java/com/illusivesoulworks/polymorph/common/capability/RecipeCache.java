// Stand-in for Polymorph's RecipeCache: keeps the recipes found for the last input of a type, looked up again only
// when the input or type changes.
package com.illusivesoulworks.polymorph.common.capability;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public class RecipeCache {
    private RecipeType<?> lastType;
    private List<ItemStack> lastInput = List.of();
    private List<? extends RecipeHolder<?>> lastRecipes = List.of();

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> get(final Level level,
            final RecipeType<T> type, final I input) {
        final List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) items.add(input.getItem(i).copy());
        if (type != lastType || !same(items, lastInput)) {
            lastRecipes = level.getRecipeManager().getRecipesFor(type, input, level);
            lastType = type;
            lastInput = items;
        }
        return (List<RecipeHolder<T>>) lastRecipes;
    }

    private static boolean same(final List<ItemStack> first, final List<ItemStack> second) {
        if (first.size() != second.size()) return false;
        for (int i = 0; i < first.size(); i++) {
            if (!ItemStack.matches(first.get(i), second.get(i))) return false;
        }
        return true;
    }
}
