// Stand-in for Just Dyna Things's mod class: registers its recipe types.
package com.direwolf20.justdirethings;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class JustDynaThings {
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "justdynathings");

    static {
        TYPES.register("paradox_mixer", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("justdynathings", "paradox_mixer")));
        TYPES.register("reforger", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("justdynathings", "reforger")));
    }

    public JustDynaThings(final IEventBus modBus) {
        TYPES.register(modBus);
    }
}
