// Stand-in for TFC's TFCItems: the TFC items registered through TFC's mod bus (here the block items).
package net.dries007.tfc.common.items;

import net.neoforged.neoforge.registries.DeferredRegister;

public final class TFCItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("tfc");

    static {
        for (final var name : new String[] {"powder/salt", "ore/halite", "metal/sheet/copper"}) {
            ITEMS.register(name, () -> new net.minecraft.world.item.Item(new net.minecraft.world.item.Item.Properties()));
        }
    }

    private TFCItems() {
    }
}
