// Stand-in for Firmalife's FLCreativeTabs: lists Firmalife's items in TFC's creative tabs.
package com.eerussianguy.firmalife.common;

import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class FLCreativeTabs {
    private FLCreativeTabs() {
    }

    public static void onBuildCreativeTab(final BuildCreativeModeTabContentsEvent event) {
        event.accept(Items.APPLE);
    }
}
