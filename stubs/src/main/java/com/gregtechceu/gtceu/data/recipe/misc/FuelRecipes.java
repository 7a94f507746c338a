// Stand-in for GregTech CEu's FuelRecipes: builds the large boiler's solid-fuel recipes from the items' burn times.
package com.gregtechceu.gtceu.data.recipe.misc;

import java.util.Set;

import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.world.item.Item;

public final class FuelRecipes {
    private FuelRecipes() {
    }

    public static void addBoilerFuel(final RecipeOutput output, final Set<Item> seen, final Item item, final int burnTime) {
        if (burnTime <= 0 || !seen.add(item)) {
            return;
        }
        output.accept(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("gtceu",
                "large_boiler/" + net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item).getPath()), null);
    }
}
