// Stand-in for Chemica's mod class: registers the chemica:salt item.
package com.chemica;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Chemica {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("chemica");

    static {
        ITEMS.register("salt", () -> new Item(new Item.Properties()));
    }

    public Chemica(final IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
