// Stand-in for GregTech CEu's IMachineBlockEntity: the block entity that holds a meta machine.
package com.gregtechceu.gtceu.api.machine;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface IMachineBlockEntity {
    BlockEntity self();

    MetaMachine getMetaMachine();
}
