// Stand-in for Dungeon Crawl's DungeonBlocks: the weighted block choices of its dungeons (only the crops here).
package xiroc.dungeoncrawl.dungeon.block;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class DungeonBlocks {
    public static final Choice CROPS = new Choice(List.of(Blocks.WHEAT));

    private DungeonBlocks() {
    }

    /** An equal-weight choice among blocks. */
    public record Choice(List<Block> blocks) {
        public Object roll(final RandomSource random) {
            return blocks.get(random.nextInt(blocks.size()));
        }
    }
}
