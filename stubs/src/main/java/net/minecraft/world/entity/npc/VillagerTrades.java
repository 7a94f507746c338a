// Stand-in for Minecraft's VillagerTrades: trade listings per profession and level, and the wandering trader's
// (1 generic, 2 rare); only the farmer's novice wheat purchase is kept of vanilla's.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public final class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>(Map.of(
            VillagerProfession.FARMER, new Int2ObjectOpenHashMap<>(Map.of(1, new ItemListing[] {(trader, random) ->
                    new MerchantOffer(new ItemCost(Items.WHEAT, 20), new ItemStack(Items.EMERALD), 16, 2, 0.05F)}))));
    public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>();

    private VillagerTrades() {
    }

    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
