// Stand-in for Minecraft's Heightmap: the kinds of surface height, each with the states it counts as ground.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** Fluids do not count, so the height is that of the ground under any water. */
        OCEAN_FLOOR_WG(state -> !state.isAir() && state.getFluidState().isEmpty());

        private final Predicate<BlockState> isOpaque;

        Types(final Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public Predicate<BlockState> isOpaque() {
            return this.isOpaque;
        }
    }
}
