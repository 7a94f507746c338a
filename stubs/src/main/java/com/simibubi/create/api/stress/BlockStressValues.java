// Stand-in for Create's BlockStressValues: the configured stress impact and capacity of blocks.
package com.simibubi.create.api.stress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
    private static final Map<Block, Double> IMPACTS = new ConcurrentHashMap<>();

    private BlockStressValues() {
    }

    public static void setImpact(final Block block, final double impact) {
        IMPACTS.put(block, impact);
    }

    public static double getImpact(final Block block) {
        return IMPACTS.getOrDefault(block, 0.0);
    }
}
