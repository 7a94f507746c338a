// Stand-in for Vampirism's HunterCampPieces: the pieces of a hunter camp; the fireplace sets its fire.
package de.teamlapen.vampirism.world.gen.structure.huntercamp;

import de.teamlapen.vampirism.blocks.FirePlaceBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class HunterCampPieces {
    private HunterCampPieces() {
    }

    public static class Fireplace {
        private static final FirePlaceBlock FIRE_PLACE = new FirePlaceBlock(BlockBehaviour.Properties.of());
        private final boolean legacy;

        public Fireplace(final boolean legacy) {
            this.legacy = legacy;
        }

        public void postProcess(final WorldGenLevel level, final BlockPos centre) {
            if (legacy) {
                level.setBlock(centre, FIRE_PLACE.defaultBlockState(), 2);
            } else {
                level.setBlock(centre, Blocks.CAMPFIRE.defaultBlockState(), 2);
            }
            level.setBlock(centre.east(), Blocks.COBBLESTONE.defaultBlockState(), 2);
        }
    }
}
