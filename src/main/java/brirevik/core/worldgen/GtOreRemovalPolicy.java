/*
 * Exposes two block-tag checks: whether a block state is marked as a retired worldgen ore, and
 * whether the ore policy is on, which is signalled by vanilla stone being listed in the enabled
 * tag, so tag data decides it.
 */
package brirevik.core.worldgen;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class GtOreRemovalPolicy {
    private static final TagKey<Block> ENABLED = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("createch2core", "gt_ore_policy_enabled"));
    private static final TagKey<Block> RETIRED = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("createch2core", "retired_worldgen_ores"));

    private GtOreRemovalPolicy() {}

    public static boolean retiredWorldgenState(BlockState state) { return state.is(RETIRED); }

    public static boolean enabled() { return Blocks.STONE.defaultBlockState().is(ENABLED); }
}
