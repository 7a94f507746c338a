// Stand-in for Minecraft's PoiType: a point-of-interest kind (a villager job site...), known by its block states.
package net.minecraft.world.entity.ai.village.poi;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;

public class PoiType {
    private final Set<BlockState> matchingStates;

    public PoiType(final Set<BlockState> matchingStates) {
        this.matchingStates = new HashSet<>(matchingStates);
    }

    /** NeoForge's ExtendPoiTypesEvent adds to these. */
    public Set<BlockState> matchingStates() {
        return matchingStates;
    }

    public boolean is(final BlockState state) {
        return matchingStates.contains(state);
    }
}
