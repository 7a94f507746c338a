// Stand-in for NeoForge's VillagerTradesEvent: a profession's trade listings by level (1 to 5), editable in place.
package net.neoforged.neoforge.event.village;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;

public class VillagerTradesEvent extends Event {
    private final Int2ObjectMap<List<VillagerTrades.ItemListing>> trades;
    private final VillagerProfession type;
    private final RegistryAccess registryAccess;

    public VillagerTradesEvent(final Int2ObjectMap<List<VillagerTrades.ItemListing>> trades,
            final VillagerProfession type, final RegistryAccess registryAccess) {
        this.trades = trades;
        this.type = type;
        this.registryAccess = registryAccess;
    }

    public Int2ObjectMap<List<VillagerTrades.ItemListing>> getTrades() {
        return trades;
    }

    public VillagerProfession getType() {
        return type;
    }

    public RegistryAccess getRegistryAccess() {
        return registryAccess;
    }
}
