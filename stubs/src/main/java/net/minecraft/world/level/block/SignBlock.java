// Stand-in for Minecraft's SignBlock: a sign (its text lives in its block entity, not modelled here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class SignBlock extends Block {
    public SignBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }
}
