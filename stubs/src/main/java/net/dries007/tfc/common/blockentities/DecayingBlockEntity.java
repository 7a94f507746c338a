// Stand-in for TerraFirmaCraft's DecayingBlockEntity: a block (pumpkin, melon) holding the food stack it drops.
package net.dries007.tfc.common.blockentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DecayingBlockEntity extends BlockEntity {
    private ItemStack stack = ItemStack.EMPTY;

    public DecayingBlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state) {
        super(type, pos, state);
    }

    public ItemStack getStack() {
        return stack;
    }

    public void setStack(final ItemStack stack) {
        this.stack = stack;
    }
}
