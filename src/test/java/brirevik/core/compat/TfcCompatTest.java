/*
 * Checks TFC and mods used alongside it. It covers a blast furnace that cannot be lit, the heights
 * a weeping well accepts over a TFC chunk generator, what a hunter-camp fireplace places, the
 * registry enum census, Burnt fire near water and its queued work on server stop, and which items
 * addon creative-tab hooks add to TFC tabs. Each test uses the overworld level from HFixture and
 * registers its own blocks and items through TestHost.entry where needed.
 */
package brirevik.core.compat;

import brirevik.core.TestHost;
import static org.junit.jupiter.api.Assertions.*;

import com.sammy.malum.common.worldgen.well.WeepingWellStructure;
import de.teamlapen.vampirism.world.gen.structure.huntercamp.HunterCampPieces;
import net.dries007.tfc.common.blockentities.BlastFurnaceBlockEntity;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.util.registry.RegistryRock;
import net.dries007.tfc.world.TFCChunkGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.Structure;
import org.junit.jupiter.api.Test;
import tfcregistryapi.util.Helpers;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.pixelbank.burnt.BurntMod;
import net.pixelbank.burnt.procedures.StartFlintBurnProcedure;
import net.pixelbank.burnt.procedures.WillitburnProcedure;

class TfcCompatTest {
    @Test
    void retiredFurnacesWellsCampsAndCensus() {
        final var level = HFixture.level(Level.OVERWORLD);
        final var furnace = new BlastFurnaceBlockEntity(4);
        // Lighting is refused, and a server tick leaves the stock of 4 untouched.
        assertFalse(furnace.light(level, BlockPos.ZERO, null));
        BlastFurnaceBlockEntity.serverTick(level, BlockPos.ZERO, null, furnace);
        assertEquals(4, furnace.stock());

        // Only the TFC generator and the level are passed; the other context parts are null.
        final var context = new Structure.GenerationContext(new TFCChunkGenerator(level, 63), null, null, null, level);
        // extraChecks returns 20 for a position at y 20 and -1 for one at y 33.
        assertEquals(20, new WeepingWellStructure().extraChecks(context, new BlockPos(0, 20, 0)));
        assertEquals(-1, new WeepingWellStructure().extraChecks(context, new BlockPos(0, 33, 0)));

        final var centre = new BlockPos(8, 70, 8);
        // Before ytech:fire_pit is registered, the fireplace places a vanilla campfire.
        new HunterCampPieces.Fireplace(false).postProcess(level, centre.above());
        assertTrue(level.getBlockState(centre.above()).is(Blocks.CAMPFIRE));
        // The test block declares the lit and level properties that the fireplace sets.
        final Block firePit = TestHost.entry(BuiltInRegistries.BLOCK, "ytech:fire_pit", () -> new Block(BlockBehaviour.Properties.of()) {
            @Override
            protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(BlockStateProperties.LIT, BlockStateProperties.LEVEL);
            }
        });
        // With the fire pit registered, a fireplace placed at the centre uses it, lit and at level
        // 10.
        new HunterCampPieces.Fireplace(false).postProcess(level, centre);
        final var placed = level.getBlockState(centre);
        assertTrue(placed.is(firePit) && placed.getValue(BlockStateProperties.LIT) && placed.getValue(BlockStateProperties.LEVEL) == 10);

        // The census scans RegistryRock and must list every Rock value in declaration order under
        // mod id tfc.
        final var census = Helpers.discoverRegistryEnums(RegistryRock.class);
        assertEquals(java.util.List.of(Rock.values()), census.get(Rock.class).values());
        assertEquals("tfc", census.get(Rock.class).modId());
    }

    @Test
    void burntStaysOutNearWaterAndDropsQueuedWorkOnStop() {
        final var level = HFixture.level(Level.OVERWORLD);
        final var wet = new BlockPos(40, 70, 40);
        final var logged = new Block(BlockBehaviour.Properties.of()) {
            @Override
            protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(BlockStateProperties.WATERLOGGED);
            }
        };
        // A waterlogged block below and east of the target counts as water nearby.
        level.setBlock(wet.below().east(), logged.defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true), 3);
        WillitburnProcedure.execute(level, wet.getX(), wet.getY(), wet.getZ());
        StartFlintBurnProcedure.execute(level, wet.getX(), wet.getY(), wet.getZ());
        // Near water, neither procedure leaves fire: both the target and the block above stay air.
        assertTrue(level.getBlockState(wet.above()).isAir() && level.getBlockState(wet).isAir());
        final var dry = new BlockPos(50, 70, 50);
        WillitburnProcedure.execute(level, dry.getX(), dry.getY(), dry.getZ());
        StartFlintBurnProcedure.execute(level, dry.getX(), dry.getY(), dry.getZ());
        // At a dry spot, the same two calls put fire at the target and above it.
        assertTrue(level.getBlockState(dry.above()).is(Blocks.FIRE) && level.getBlockState(dry).is(Blocks.FIRE));

        // Two empty jobs are queued; stopping the server must discard both, leave none pending and
        // log the count 2.
        BurntMod.queueServerWork(() -> { });
        BurntMod.queueServerWork(() -> { });
        new BurntMod().onServerStopped(new net.neoforged.neoforge.event.server.ServerStoppedEvent(level.getServer()));
        assertEquals(0, BurntMod.pendingWork());
        assertTrue(brirevik.core.TestHost.log().contains("Discarded 2 delayed Burnt actions for stopped server"));
    }

    @Test
    void tfcAddonsListOnlyTheirCurrentItemsInTfcTabs() {
        // Each id is registered as a plain item; the buckets are registered b before a.
        final java.util.function.Function<String, Item> item = id -> TestHost.entry(BuiltInRegistries.ITEM, id, () -> new Item(new Item.Properties()));
        final var insulation = item.apply("tfcbetterbf:insulation");
        final var bricks = item.apply("tfcbetterbf:insulated_fire_bricks");
        final var bBucket = item.apply("tfc_metallurgy:b_bucket");
        final var aBucket = item.apply("tfc_metallurgy:a_bucket");
        final var bars = java.util.stream.Stream.of("beryllium_copper_bell", "titanium_bars").map(path -> item.apply("tfc_metallurgy:" + path)).toList();
        final java.util.function.Function<String, BuildCreativeModeTabContentsEvent> tab = id ->
                new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse(id)));
        final var metals = tab.apply("tfc:08_tfc_metals_ingredients");
        final var building = tab.apply("tfc:00_tfc_building_blocks");
        final var other = tab.apply("minecraft:food_and_drinks");
        // Every hook runs against every tab, including one outside TFC, so each hook has to check
        // which tab the event is for.
        for (final var event : java.util.List.of(metals, building, other)) {
            com.tadashi.Registry.buildContents(event);
            tfc_metallurgy.common.MetallurgyItemGroup.addCreative(event);
            com.eerussianguy.firmalife.common.FLCreativeTabs.onBuildCreativeTab(event);
        }
        // The metals tab lists insulation first and the a bucket before the b bucket, unlike their
        // registration order.
        assertEquals(java.util.List.of(insulation, aBucket, bBucket), metals.entries());
        assertEquals(java.util.stream.Stream.concat(java.util.stream.Stream.of(bricks), bars.stream()).toList(), building.entries());
        // The vanilla food tab receives nothing from any hook.
        assertEquals(java.util.List.of(), other.entries());
        // The log must record the creative-tab compatibility as active.
        assertTrue(brirevik.core.TestHost.log().contains("TFC / Firmalife creative-tab compatibility: ACTIVE"));
    }
}
