// Stand-in for Alchemistry's mod class: registers its recipe types.
package com.smashingmods.alchemistry;

import com.smashingmods.alchemistry.common.recipe.CompactorRecipe;
import com.smashingmods.alchemistry.common.recipe.FusionRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Alchemistry {
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "alchemistry");

    public static final DeferredHolder<RecipeType<?>, RecipeType<CompactorRecipe>> COMPACTOR = TYPES.register("compactor",
            () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("alchemistry", "compactor")));
    public static final DeferredHolder<RecipeType<?>, RecipeType<FusionRecipe>> FUSION = TYPES.register("fusion",
            () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("alchemistry", "fusion")));

    static {
        TYPES.register("dissolver", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("alchemistry", "dissolver")));
    }

    public Alchemistry(final IEventBus modBus) {
        TYPES.register(modBus);
    }
}
