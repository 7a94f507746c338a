// Stand-in for NeoForge's VillagerTradingManager: after each server data load, rebuilds every profession's trades
// (levels 1-5) and the wandering trader's from vanilla's through VillagerTradesEvent and WandererTradesEvent.
package net.neoforged.neoforge.common;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public final class VillagerTradingManager {
    private static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> VANILLA = new HashMap<>(VillagerTrades.TRADES);
    private static final Int2ObjectMap<ItemListing[]> VANILLA_WANDERER =
            new Int2ObjectOpenHashMap<>(VillagerTrades.WANDERING_TRADER_TRADES);

    private VillagerTradingManager() {
    }

    public static void loadTrades(final TagsUpdatedEvent event) {
        if (event.getUpdateCause() != TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) {
            return;
        }
        for (final VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            final Int2ObjectMap<List<ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) {
                trades.put(level, listings(VANILLA.getOrDefault(profession, new Int2ObjectOpenHashMap<>()), level));
            }
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession, event.getRegistryAccess()));
            final Int2ObjectMap<ItemListing[]> result = new Int2ObjectOpenHashMap<>();
            trades.forEach((level, listings) -> result.put((int) level, listings.toArray(ItemListing[]::new)));
            VillagerTrades.TRADES.put(profession, result);
        }
        final List<ItemListing> generic = listings(VANILLA_WANDERER, 1);
        final List<ItemListing> rare = listings(VANILLA_WANDERER, 2);
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(generic, rare, event.getRegistryAccess()));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, generic.toArray(ItemListing[]::new));
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, rare.toArray(ItemListing[]::new));
    }

    private static List<ItemListing> listings(final Int2ObjectMap<ItemListing[]> trades, final int level) {
        return new ArrayList<>(List.of(trades.getOrDefault(level, new ItemListing[0])));
    }
}
