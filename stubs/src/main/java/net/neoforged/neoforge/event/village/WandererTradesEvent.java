// Stand-in for NeoForge's WandererTradesEvent: the wandering trader's generic and rare listings, editable in place.
package net.neoforged.neoforge.event.village;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;

public class WandererTradesEvent extends Event {
    private final List<VillagerTrades.ItemListing> generic;
    private final List<VillagerTrades.ItemListing> rare;
    private final RegistryAccess registryAccess;

    public WandererTradesEvent(final List<VillagerTrades.ItemListing> generic, final List<VillagerTrades.ItemListing> rare,
            final RegistryAccess registryAccess) {
        this.generic = generic;
        this.rare = rare;
        this.registryAccess = registryAccess;
    }

    public List<VillagerTrades.ItemListing> getGenericTrades() {
        return generic;
    }

    public List<VillagerTrades.ItemListing> getRareTrades() {
        return rare;
    }

    public RegistryAccess getRegistryAccess() {
        return registryAccess;
    }
}
