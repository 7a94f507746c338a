// Stand-in for TFC Metallurgy's MetallurgyItemGroup: lists its registered items (the tfc_metallurgy namespace) in
// creative tabs.
package tfc_metallurgy.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class MetallurgyItemGroup {
    private MetallurgyItemGroup() {
    }

    public static void addCreative(final BuildCreativeModeTabContentsEvent event) {
        BuiltInRegistries.ITEM.entrySet().stream()
                .filter(entry -> entry.getKey().location().getNamespace().equals("tfc_metallurgy"))
                .forEach(entry -> event.accept(entry.getValue()));
    }
}
