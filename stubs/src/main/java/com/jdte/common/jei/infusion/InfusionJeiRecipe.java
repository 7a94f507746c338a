// Stand-in for Just Dyna Things' InfusionJeiRecipe: the JEI recipes of filling fluid containers by infusion,
// generated from every registered item that is a fillable container and every fluid.
package com.jdte.common.jei.infusion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public record InfusionJeiRecipe(ItemStack inputStack, FluidStack fluidStack, ItemStack outputStack) {
    public static final Map<Item, Function<Fluid, ItemStack>> CONTAINERS = new HashMap<>();

    public static List<InfusionJeiRecipe> getStaticRecipes() {
        final List<InfusionJeiRecipe> recipes = new ArrayList<>();
        addFluidContainerFillRecipes(recipes);
        return recipes;
    }

    private static void addFluidContainerFillRecipes(final List<InfusionJeiRecipe> recipes) {
        final DefaultedRegistry<Item> items = BuiltInRegistries.ITEM;
        final DefaultedRegistry<Fluid> fluids = BuiltInRegistries.FLUID;
        final List<Item> containers = new ArrayList<>();
        for (final Item item : items) {
            if (CONTAINERS.containsKey(item)) {
                containers.add(item);
            }
        }
        for (final Fluid fluid : fluids) {
            if (fluid == Fluids.EMPTY) {
                continue;
            }
            for (final Item container : containers) {
                final ItemStack filled = CONTAINERS.get(container).apply(fluid);
                if (!filled.isEmpty()) {
                    recipes.add(new InfusionJeiRecipe(new ItemStack(container), new FluidStack(fluid, 1000), filled));
                }
            }
        }
    }
}
