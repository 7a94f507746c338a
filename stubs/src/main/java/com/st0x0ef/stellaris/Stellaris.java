// Stand-in for Stellaris's mod class: registers its recipe types.
package com.st0x0ef.stellaris;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Stellaris {
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "stellaris");

    static {
        TYPES.register("rocket_station", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("stellaris", "rocket_station")));
    }

    public Stellaris(final IEventBus modBus) {
        TYPES.register(modBus);
    }
}
