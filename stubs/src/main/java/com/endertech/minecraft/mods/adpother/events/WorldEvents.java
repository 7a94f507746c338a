// Stand-in for Adpother's WorldEvents: burned furnace fuel becomes pollution emitted at the furnace.
package com.endertech.minecraft.mods.adpother.events;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class WorldEvents {
    private static final Map<BlockPos, Integer> EMITTED = new ConcurrentHashMap<>();

    private WorldEvents() {
    }

    public static void onFurnaceFuelBurned(final ItemStack fuel, final int count, final BlockEntity furnace) {
        // This stub emits no pollution; it only totals burned counts per furnace position.
        if (!fuel.isEmpty() && count > 0) {
            EMITTED.merge(furnace.getBlockPos(), count, Integer::sum);
        }
    }

    public static int emittedAt(final BlockPos pos) {
        return EMITTED.getOrDefault(pos, 0);
    }
}
