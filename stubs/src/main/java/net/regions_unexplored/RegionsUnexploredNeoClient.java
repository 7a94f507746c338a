// Stand-in for Regions Unexplored's NeoForge client: adds its items to vanilla creative tabs after anchor items.
package net.regions_unexplored;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class RegionsUnexploredNeoClient {
    private RegionsUnexploredNeoClient() {
    }

    public static Consumer<BuildCreativeModeTabContentsEvent> getVanillaCreativeModeTabAdder(
            final Map<ItemStack, ItemStack> foodAfterAnchor) {
        return event -> {
            if (event.getTabKey().equals(CreativeModeTabs.FOOD_AND_DRINKS)) {
                for (final Map.Entry<ItemStack, ItemStack> entry : foodAfterAnchor.entrySet()) {
                    event.insertAfter(entry.getKey(), entry.getValue(), CreativeModeTab.TabVisibility.PARENT_TAB_ONLY);
                }
            }
        };
    }
}
