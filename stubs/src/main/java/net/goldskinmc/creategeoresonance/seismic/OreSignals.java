// Stand-in for Geo Resonance's ore-signal checks: whether a block answers a seismic scan for an ore tag or block.
package net.goldskinmc.creategeoresonance.seismic;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class OreSignals {
    private OreSignals() {
    }

    public static boolean matchesTag(final BlockState state, final TagKey<Block> signal) {
        return state.is(signal);
    }

    public static boolean matchesBlock(final BlockState state, final Block signal) {
        return state.is(signal);
    }
}
