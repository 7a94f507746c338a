// Stand-in for TFC Better Blast Furnace's Registry: lists its items in creative tabs.
package com.tadashi;

import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class Registry {
    private Registry() {
    }

    public static void buildContents(final BuildCreativeModeTabContentsEvent event) {
        event.accept(Items.APPLE);
    }
}
