// Stand-in for TFC Metallurgy's MetallurgyItemGroup: lists its items in creative tabs.
package tfc_metallurgy.common;

import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class MetallurgyItemGroup {
    private MetallurgyItemGroup() {
    }

    public static void addCreative(final BuildCreativeModeTabContentsEvent event) {
        event.accept(Items.APPLE);
    }
}
