// Stand-in for GregTech CEu's IntProviderIngredient: an ingredient whose count is rolled from an IntProvider.
package com.gregtechceu.gtceu.api.recipe.ingredient;

import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;

public record IntProviderIngredient(Ingredient inner, IntProvider countProvider) implements ICustomIngredient {
    @Override
    public boolean test(final ItemStack stack) {
        return inner.test(stack);
    }

    @Override
    public Stream<ItemStack> getItems() {
        return Arrays.stream(inner.getItems());
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public IngredientType<?> getType() {
        // Null in this stub; GTCEu's returns its registered ingredient type.
        return null;
    }
}
