// Stand-in for TFC's DecorationBlockHolder: the slab, stair and wall of one material.
package net.dries007.tfc.common.blocks;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WallBlock;
import net.neoforged.neoforge.registries.DeferredBlock;

public record DecorationBlockHolder(DeferredBlock<SlabBlock> slab, DeferredBlock<StairBlock> stair,
        DeferredBlock<WallBlock> wall) {
}
