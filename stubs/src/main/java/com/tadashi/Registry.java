// Stand-in for TFC Better Blast Furnace's Registry: lists its items (those registered under tfcbetterbf:) in the tab
// being built.
package com.tadashi;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class Registry {
    private Registry() {
    }

    public static void buildContents(final BuildCreativeModeTabContentsEvent event) {
        for (final Item item : BuiltInRegistries.ITEM) {
            if ("tfcbetterbf".equals(BuiltInRegistries.ITEM.getKey(item).getNamespace())) {
                event.accept(item);
            }
        }
    }
}
