// Stand-in for GregTech CEu's ICoverable: what holds covers (a machine), placed in a level.
package com.gregtechceu.gtceu.api.capability;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ICoverable {
    Level getLevel();

    BlockPos getPos();
}
