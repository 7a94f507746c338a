/*
 * Checks the registered formation blocks and aliases, the formation cluster and landform features,
 * and the arch structure. Each is fetched from its registry and run in a new server level. Each
 * test makes its own level under a different dimension name, so blocks placed in one test do not
 * reach another. The cluster test borrows withBlockTag from GtOrePolicyTest to bind the overworld
 * base stone tag for the call. The arch test parses a structure from JSON and records the ground
 * heights it asks for. It then corrupts a saved piece to confirm that loading refuses it.
 */
package brirevik.core.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.util.valueproviders.ConstantInt;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import org.junit.jupiter.api.Test;

/** B14-B17: the registered formation blocks, the two features and the arch structure, used from their registries. */
class WorldgenContentTest {
    private static ResourceLocation id(final String id) {
        return ResourceLocation.parse(id);
    }

    private static ServerLevel level(final String name) {
        // A new level with minimum y -64 and height 384 under the dimension test:name, sharing the
        // host's server.
        return new ServerLevel(TestHost.host().server, ResourceKey.create(Registries.DIMENSION, id("test:" + name)), -64, 384);
    }

    @Test
    void formationBlocksAndAliasesAreRegistered() {
        final var level = level("cave");
        for (final var name : List.of("raw_redstone_formation", "redstone_bud", "redstone_bulb", "pointed_redstone", "prismatic_crystal")) {
            // The name is given as the failure message, so a missing item is named directly.
            assertTrue(BuiltInRegistries.ITEM.containsKey(id("createch2core:" + name)), name);
        }
        // assertSame shows the alias id points to the very same block object, not a copy.
        assertSame(BuiltInRegistries.BLOCK.get(id("createch2core:redstone_bud")), BuiltInRegistries.BLOCK.get(id("regions_unexplored:redstone_bud")));
        assertSame(BuiltInRegistries.ITEM.get(id("fallphysics:parachute")), BuiltInRegistries.ITEM.get(id("createch2core:field_glider")));
        final var anchor = new BlockPos(0, 70, 0);
        level.setBlock(anchor, Blocks.STONE.defaultBlockState(), 3);
        final var point = BuiltInRegistries.BLOCK.get(id("createch2core:pointed_redstone"))
                .getStateForPlacement(new BlockPlaceContext(Direction.DOWN));
        assertEquals(Direction.DOWN, point.getValue(BlockStateProperties.VERTICAL_DIRECTION));
        assertEquals(DripstoneThickness.TIP, point.getValue(BlockStateProperties.DRIPSTONE_THICKNESS));
        // Flag 3 updates neighbours, so once the stone above is gone the hanging point is left
        // without support and turns to air.
        level.setBlock(anchor.below(), point, 3);
        level.setBlock(anchor, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(level.getBlockState(anchor.below()).isAir());
    }

    @Test
    @SuppressWarnings("unchecked")
    void aFormationClusterGrowsPointsFromTheStoneBelow() {
        final var level = level("cluster");
        final var origin = new BlockPos(0, 64, 0);
        final var columns = List.of(origin, origin.east(), origin.west(), origin.north(), origin.south());
        // Stone sits 3 blocks below each of the five columns in a plus shape around the origin.
        columns.forEach(column -> level.setBlock(column.offset(0, -3, 0), Blocks.STONE.defaultBlockState(), 3));
        final var config = new FormationClusterFeature.Config(ConstantInt.of(1), ConstantInt.of(2), ConstantInt.of(1),
                ConstantFloat.of(1.0F), 4, true);
        final var cluster = (Feature<FormationClusterFeature.Config>) BuiltInRegistries.FEATURE.get(id("createch2core:formation_cluster"));
        // The base stone tag is bound to stone alone for the call, so the feature finds its host
        // rock in this level.
        GtOrePolicyTest.withBlockTag(BlockTags.BASE_STONE_OVERWORLD, Blocks.STONE, () -> {
            assertTrue(cluster.place(config, level, null, RandomSource.create(3L), origin));
            for (final var column : columns) {
                // For each column the stone 3 below becomes raw formation, the block 2 below is a
                // frustum, and the block 1 below is an upward tip, forming a two-block point on
                // the stone.
                assertEquals(id("createch2core:raw_redstone_formation"),
                        BuiltInRegistries.BLOCK.getKey(level.getBlockState(column.offset(0, -3, 0)).getBlock()));
                assertEquals(DripstoneThickness.FRUSTUM, level.getBlockState(column.offset(0, -2, 0)).getValue(BlockStateProperties.DRIPSTONE_THICKNESS));
                assertEquals(Direction.UP, level.getBlockState(column.below()).getValue(BlockStateProperties.VERTICAL_DIRECTION));
                assertEquals(DripstoneThickness.TIP, level.getBlockState(column.below()).getValue(BlockStateProperties.DRIPSTONE_THICKNESS));
            }
            // Placing again at the converted stone itself returns false.
            assertFalse(cluster.place(config, level, null, RandomSource.create(3L), origin.offset(0, -3, 0)));
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void aRoundedLandformFollowsItsHalfCircle() {
        // With these arguments the radius is 4.0 at 2 and 0.0 at -2 and at 6.
        assertEquals(List.of(4.0, 0.0, 0.0), List.of(LandformGeometry.radiusAt(false, 2, 6, 4, 0.5),
                LandformGeometry.radiusAt(false, -2, 6, 4, 0.5), LandformGeometry.radiusAt(false, 6, 6, 4, 0.5)));
        final var level = level("landform");
        final var origin = new BlockPos(0, 64, 0);
        final var config = new LandformFeature.Config(false, BlockStateProvider.simple(Blocks.COAL_ORE), BlockPredicate.alwaysTrue(),
                ConstantInt.of(6), ConstantInt.of(4), ConstantFloat.of(0.5F), ConstantFloat.of(0.1F), 20, 2, 1);
        final var landform = (Feature<LandformFeature.Config>) BuiltInRegistries.FEATURE.get(id("createch2core:landform"));
        // With nothing beneath the origin the landform refuses to place; with stone below it, the
        // same seed succeeds.
        assertFalse(landform.place(config, level, null, RandomSource.create(7L), origin));
        level.setBlock(origin.below(), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(landform.place(config, level, null, RandomSource.create(7L), origin));
        // Coal fills (3, 2, 0), while (1, 6, 0) and (5, 2, 0) stay air.
        assertTrue(level.getBlockState(origin.offset(3, 2, 0)).is(Blocks.COAL_ORE));
        assertTrue(level.getBlockState(origin.offset(1, 6, 0)).isAir());
        assertTrue(level.getBlockState(origin.offset(5, 2, 0)).isAir());
    }

    @Test
    void anArchSpansItsRunAlongADiagonalAndRejectsABadSave() {
        final var level = level("arches");
        final var chunk = new ChunkPos(0, 0);
        for (final int[] end : new int[][] {{-35, -35}, {-35, 35}, {35, -35}, {35, 35}}) {
            // Stone at y 62 on the four diagonal corners 35 blocks out on each axis from the chunk
            // centre (8, 8).
            level.setBlock(new BlockPos(8 + end[0], 62, 8 + end[1]), Blocks.STONE.defaultBlockState(), 3);
        }
        final Set<List<Integer>> ends = new HashSet<>();
        // The generator records each column whose base height is asked for, relative to (8, 8).
        final var generator = new ChunkGenerator(level, 63) {
            @Override
            public int getBaseHeight(final int x, final int z, final Heightmap.Types type, final LevelHeightAccessor height, final RandomState state) {
                ends.add(List.of(x - 8, z - 8));
                return super.getBaseHeight(x, z, type, height, state);
            }
        };
        // JsonParser.parseString is lenient, so the single-quoted JSON parses; the config sets
        // height 20, length 100, thickness 3 and no accents.
        final Structure arch = BuiltInRegistries.STRUCTURE_TYPE.get(id("createch2core:arch")).codec().codec().parse(JsonOps.INSTANCE,
                JsonParser.parseString("{'biomes': '#minecraft:is_overworld', 'config': {'height': 20, 'length': 100, 'thickness': 3,"
                        + " 'noise_frequency': 0.1, 'accent_chance': 0.0, 'replaceable': {'type': 'minecraft:true'},"
                        + " 'palette': {'type': 'minecraft:simple_state_provider', 'state': {'Name': 'minecraft:stone'}},"
                        + " 'accents': {'type': 'minecraft:simple_state_provider', 'state': {'Name': 'minecraft:stone'}}}}")).getOrThrow();
        final var stub = arch.findValidGenerationPoint(new Structure.GenerationContext(generator, new RandomState(),
                new WorldgenRandom(RandomSource.create(5L)), chunk, level)).orElseThrow();
        // The start lands at the chunk centre, on top of stone level 62.
        assertEquals(new BlockPos(8, 62, 8), stub.position());
        // Only the two ends of one diagonal are queried; they are 70 times the square root of 2,
        // about 99 blocks apart, just under the length of 100.
        assertTrue(ends.equals(Set.of(List.of(-35, -35), List.of(35, 35))) || ends.equals(Set.of(List.of(-35, 35), List.of(35, -35))));
        final var context = new StructurePieceSerializationContext(level.registryAccess());
        final var saved = stub.getPiecesBuilder().build().pieces().getFirst().createTag(context);
        // Setting Rise to 0 makes the saved piece invalid, and loading it throws
        // IllegalArgumentException.
        saved.putInt("Rise", 0);
        assertThrows(IllegalArgumentException.class, () -> BuiltInRegistries.STRUCTURE_PIECE.get(id("createch2core:arch")).load(context, saved));
    }
}
