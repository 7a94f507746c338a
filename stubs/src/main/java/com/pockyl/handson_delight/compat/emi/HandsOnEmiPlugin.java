// Stand-in for HandsOn Delight's EMI plugin: hides the recipes of its cutting-board dishes from EMI.
package com.pockyl.handson_delight.compat.emi;

import java.util.Set;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import net.minecraft.resources.ResourceLocation;

@EmiEntrypoint
public final class HandsOnEmiPlugin implements EmiPlugin {
    public static final Set<ResourceLocation> BOARD_DISHES = new java.util.HashSet<>();

    @Override
    public void register(final EmiRegistry registry) {
        final Set<ResourceLocation> boardDishes = Set.copyOf(BOARD_DISHES);
        registry.removeRecipes(recipe -> boardDishes.contains(recipe.getId()));
    }
}
