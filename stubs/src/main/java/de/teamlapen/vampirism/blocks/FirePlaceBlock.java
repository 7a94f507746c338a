// Stand-in for Vampirism's FirePlaceBlock: the hunter camp's fireplace block.
package de.teamlapen.vampirism.blocks;

import net.minecraft.world.level.block.Block;

public class FirePlaceBlock extends Block {
    public FirePlaceBlock(final Block.Properties properties) {
        super(properties);
    }
}
