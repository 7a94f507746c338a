// Stand-in for Minecraft's BlockMatchTest: matches states of one block.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lacks vanilla's codec and getType rule-test type.
 */
public class BlockMatchTest extends RuleTest {
    private final Block block;

    public BlockMatchTest(final Block block) {
        this.block = block;
    }

    @Override
    public boolean test(final BlockState state, final RandomSource random) {
        return state.is(block);
    }
}
