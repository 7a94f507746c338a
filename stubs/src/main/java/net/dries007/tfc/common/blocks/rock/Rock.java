// Stand-in for TFC's Rock: the rock types of TFC.
package net.dries007.tfc.common.blocks.rock;

import java.util.function.Supplier;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.util.registry.RegistryRock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;

/**
 * Only four of TFC's rocks appear here, and BlockType leaves out some of TFC's kinds, such as
 * loose rocks and spikes.
 */
public enum Rock implements RegistryRock {
    GRANITE,
    DIORITE,
    GABBRO,
    BASALT;

    public static final Rock[] VALUES = values();

    public Supplier<? extends Block> getBlock(final BlockType type) {
        return TFCBlocks.ROCK_BLOCKS.get(this).get(type);
    }

    public Supplier<? extends SlabBlock> getSlab(final BlockType type) {
        return TFCBlocks.ROCK_DECORATIONS.get(this).get(type).slab();
    }

    public Supplier<? extends StairBlock> getStair(final BlockType type) {
        return TFCBlocks.ROCK_DECORATIONS.get(this).get(type).stair();
    }

    public Supplier<? extends WallBlock> getWall(final BlockType type) {
        return TFCBlocks.ROCK_DECORATIONS.get(this).get(type).wall();
    }

    /** The block kinds made of each rock; those with variants also come as slab, stair and wall. */
    public enum BlockType {
        RAW(true),
        HARDENED(false),
        SMOOTH(true),
        COBBLE(true),
        BRICKS(true),
        GRAVEL(false),
        CRACKED_BRICKS(true),
        MOSSY_BRICKS(true),
        MOSSY_COBBLE(true),
        CHISELED(false);

        private final boolean variants;

        BlockType(final boolean variants) {
            this.variants = variants;
        }

        public boolean hasVariants() {
            return variants;
        }
    }
}
