// Stand-in for Crowns' SteamFlowData: the steam flow through each turbine position; it decays each tick.
package com.rae.crowns.content.thermodynamics.turbine;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class SteamFlowData {
    private final Map<BlockPos, Float> flows = new HashMap<>();

    public void setFlow(final BlockPos pos, final float amount) {
        flows.put(pos, amount);
    }

    public float getFlow(final BlockPos pos) {
        return flows.getOrDefault(pos, 0.0F);
    }

    public void decay() {
        flows.replaceAll((pos, amount) -> Math.max(0.0F, amount - 1.0F));
    }
}
