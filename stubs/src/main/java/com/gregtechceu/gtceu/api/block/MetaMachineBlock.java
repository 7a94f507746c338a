// Stand-in for GregTech CEu's MetaMachineBlock: the block of a GT machine.
package com.gregtechceu.gtceu.api.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MetaMachineBlock extends Block implements IMachineBlock {
    public MetaMachineBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }
}
