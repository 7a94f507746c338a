/*
 * Adapts Dungeon Crawl generation to the dungeoncrawl palette profile. Block writes go through
 * ProceduralPalettePlacement via place. sewer, crops and freshCache first adjust water and lava,
 * farmland crops and cached food items. sewer and freshCache are gated by active, which requires a
 * world-generation level with the profile in native-ecology-only mode.
 */
package brirevik.core.structure;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import brirevik.core.food.FoodOutputAuthority;

import net.dries007.tfc.common.blocks.soil.FarmlandBlock;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.material.FluidState;

import xiroc.dungeoncrawl.dungeon.block.DungeonBlocks;

public final class DungeonCrawlPalette {
    public static final ResourceLocation PROFILE =
            ResourceLocation.fromNamespaceAndPath("brirevik", "dungeoncrawl");

    private DungeonCrawlPalette() {
    }

    public static boolean active(LevelAccessor world) {
        return world instanceof WorldGenLevel generation
                && StructurePaletteAuthority.nativeEcologyOnly(PROFILE, generation);
    }

    public static boolean place(
            LevelAccessor world, BlockPos pos, BlockState state, int flags,
            Operation<Boolean> original) {
        return ProceduralPalettePlacement.place(PROFILE, world, pos, state, flags, original);
    }

    public static boolean sewer(
            LevelAccessor world, BlockPos pos, BlockState state, int flags,
            Operation<Boolean> original) {
        // When active, sewer water or lava never creates new fluid. A position that already holds
        // fluid is rewritten with that fluid's own block straight through the original call, and a
        // dry position gets cave air through the palette path instead.
        if (active(world) && (state.is(Blocks.WATER) || state.is(Blocks.LAVA))) {
            FluidState fluid = world.getFluidState(pos);
            if (!fluid.isEmpty()) {
                return original.call(world, pos, fluid.createLegacyBlock(), flags);
            }
            state = Blocks.CAVE_AIR.defaultBlockState();
        }
        return place(world, pos, state, flags, original);
    }

    public static void crops(
            LevelAccessor world, RandomSource random, BlockPos pos, BoundingBox bounds) {
        // Plants only inside the bounds and on TFC farmland.
        if (!bounds.isInside(pos)
                || !(world.getBlockState(pos.below()).getBlock() instanceof FarmlandBlock)) {
            return;
        }
        BlockState source = ((Block) DungeonBlocks.CROPS.roll(random)).defaultBlockState();
        // Picks a random age from 4 to 7, since nextInt(4) yields 0 to 3.
        if (source.hasProperty(BlockStateProperties.AGE_7)) {
            source = source.setValue(BlockStateProperties.AGE_7, 4 + random.nextInt(4));
        }
        // There is no wrapped call here, so the operation lambda unpacks world, position, state
        // and flags and calls setBlock itself.
        place(world, pos, source, Block.UPDATE_CLIENTS, args ->
                ((LevelAccessor) args[0]).setBlock((BlockPos) args[1], (BlockState) args[2], (Integer) args[3]));
    }

    /**
     * Returns the input instance unchanged when inactive or empty. Otherwise the item id is
     * normalised: an unchanged id yields a full copy, while a changed one yields a fresh stack of
     * the target item that keeps only the count, so other components are not carried over. Food
     * results then go through FoodCapability.setCreatedNow.
     */
    public static ItemStack freshCache(LevelAccessor world, ItemStack stack) {
        if (!active(world) || stack.isEmpty()) return stack;
        ResourceLocation source = BuiltInRegistries.ITEM.getKey(stack.getItem());
        ResourceLocation target = FoodOutputAuthority.normalize(source);
        ItemStack result = source.equals(target) ? stack.copy()
                : new ItemStack(BuiltInRegistries.ITEM.get(target), stack.getCount());
        return FoodCapability.has(result) ? FoodCapability.setCreatedNow(result) : result;
    }
}
