// Stand-in for Fall Physics' mod class: registers its parachute item.
package dev.fallphysics;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FallPhysics {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("fallphysics");
    public static final DeferredHolder<Item, Item> PARACHUTE =
            ITEMS.register("parachute", () -> new Item(new Item.Properties()));

    public FallPhysics(final IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
