// Stand-in for Minecraft's AmethystClusterBlock: a crystal whose shape comes from its height and offset.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class AmethystClusterBlock extends Block {
    private final float height;
    private final float aabbOffset;

    public AmethystClusterBlock(final float height, final float aabbOffset, final BlockBehaviour.Properties properties) {
        super(properties);
        this.height = height;
        this.aabbOffset = aabbOffset;
    }
}
