// Stand-in for High Seas' SailGroup: a block-aligned sail with its facing.
package com.maxenonyme.highseas.sail;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record SailGroup(BlockPos min, BlockPos max, Vec3 localNormal) {
}
