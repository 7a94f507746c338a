// Stand-in for GregTech CEu's SteamBoilerLogic: the steam boilers' fuel recipes, each lasting the fuel's burn time.
package com.gregtechceu.gtceu.api.machine.trait.customlogic;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public final class SteamBoilerLogic {
    public int createCustomRecipe(final ItemStack fuel) {
        return fuel.getBurnTime(RecipeType.SMELTING);
    }

    public List<Integer> buildRepresentativeRecipes(final List<ItemStack> fuels) {
        final List<Integer> durations = new java.util.ArrayList<>();
        for (final ItemStack fuel : fuels) {
            durations.add(fuel.getBurnTime(RecipeType.SMELTING));
        }
        return durations;
    }
}
