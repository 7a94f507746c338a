// Stand-in for Firmalife's FLCreativeTabs: lists Firmalife's items (those registered under firmalife:) in the tab
// being built.
package com.eerussianguy.firmalife.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class FLCreativeTabs {
    private FLCreativeTabs() {
    }

    public static void onBuildCreativeTab(final BuildCreativeModeTabContentsEvent event) {
        for (final Item item : BuiltInRegistries.ITEM) {
            if ("firmalife".equals(BuiltInRegistries.ITEM.getKey(item).getNamespace())) {
                event.accept(item);
            }
        }
    }
}
