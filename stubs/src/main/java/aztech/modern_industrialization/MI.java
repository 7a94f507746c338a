// Stand-in for Modern Industrialization's mod class: registers the modern_industrialization:salt_dust item.
package aztech.modern_industrialization;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MI {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("modern_industrialization");

    static {
        // Only salt_dust is registered here, unlike the full mod.
        ITEMS.register("salt_dust", () -> new Item(new Item.Properties()));
    }

    public MI(final IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
