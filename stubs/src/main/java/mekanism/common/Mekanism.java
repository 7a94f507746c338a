// Stand-in for Mekanism's mod class: registers the mekanism:salt item.
package mekanism.common;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Mekanism {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mekanism");

    static {
        // Salt is the only Mekanism item this stub registers.
        ITEMS.register("salt", () -> new Item(new Item.Properties()));
    }

    public Mekanism(final IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
