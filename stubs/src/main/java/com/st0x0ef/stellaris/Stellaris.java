// Stand-in for Stellaris's mod class: registers its recipe types and its space suit.
package com.st0x0ef.stellaris;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Stellaris {
    private static final DeferredRegister<RecipeType<?>> TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "stellaris");

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("stellaris");

    static {
        for (final String piece : new String[] {"space_helmet", "space_suit", "space_pants", "space_boots"}) {
            // These are plain items, unlike Stellaris's space suit pieces, which are armour items.
            ITEMS.register(piece, () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
        }
        TYPES.register("rocket_station", () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("stellaris", "rocket_station")));
    }

    public Stellaris(final IEventBus modBus) {
        TYPES.register(modBus);
        ITEMS.register(modBus);
    }

    /** Stellaris's config; only the oxygen system switch is modelled. */
    public static final Config CONFIG = new Config();

    public static final class Config {
        public final OxygenConfig oxygenConfig = new OxygenConfig();
    }

    public static final class OxygenConfig {
        public boolean enableOxygenSystem = true;
    }
}
