// Stand-in for Minecraft's FurnaceBlockEntity: the furnace, which smelts.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class FurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public FurnaceBlockEntity(final BlockPos pos, final BlockState state) {
        super(BlockEntityType.FURNACE, pos, state);
    }
}
