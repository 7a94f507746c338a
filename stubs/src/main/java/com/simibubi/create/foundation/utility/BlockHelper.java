// Stand-in for Create's BlockHelper: breaks a block as a player or machine would, handing each drop to a consumer.
package com.simibubi.create.foundation.utility;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class BlockHelper {
    /** The drops of a broken block (by its loot table in the game); none are modelled here. */
    public static java.util.function.Function<net.minecraft.world.level.block.state.BlockState, java.util.List<ItemStack>> drops =
            state -> java.util.List.of();

    private BlockHelper() {
    }

    public static void destroyBlockAs(final Level world, final BlockPos pos, final Player player, final ItemStack usedTool,
            final float effectChance, final Consumer<ItemStack> droppedItemCallback) {
        drops.apply(world.getBlockState(pos)).forEach(stack -> droppedItemCallback.accept(stack.copy()));
        world.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }
}
