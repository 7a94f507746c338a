// Stand-in for Minecraft's WallBlock: a wall (its side connections are not modelled).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class WallBlock extends Block {
    public WallBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }
}
