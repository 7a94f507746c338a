// Stand-in for YTech's YTechTier: YTech's tool tiers, each naming the block tag its tools cannot drop.
package com.yanny.ytech.configuration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public enum YTechTier {
    COPPER(ytechTag("incorrect_for_copper_tool")),
    BRONZE(ytechTag("incorrect_for_bronze_tool")),
    LEAD(BlockTags.INCORRECT_FOR_WOODEN_TOOL),
    TIN(BlockTags.INCORRECT_FOR_WOODEN_TOOL);

    private final TagKey<Block> incorrectBlocksForDrops;

    YTechTier(final TagKey<Block> incorrectBlocksForDrops) {
        this.incorrectBlocksForDrops = incorrectBlocksForDrops;
    }

    public TagKey<Block> getIncorrectBlocksForDrops() {
        return this.incorrectBlocksForDrops;
    }

    private static TagKey<Block> ytechTag(final String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("ytech", path));
    }
}
