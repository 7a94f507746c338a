/*
 * Runs structure processing from the palette test pack against two levels. One is the server's
 * plain overworld. The other is a level on a TFC chunk generator whose chunk data is filled with
 * granite at chunk (0, 0) and basalt at chunk (2, 0). Setup starts the server once for the whole
 * class, and every test shares the two static levels; teardown restarts the host without packs.
 * The helpers build placement settings from a single pool element for a template id and run one
 * block at AT through processBlockInfos. The tests cover the palette, entity, container, loot,
 * furnace, cat and job-site rules that follow the local rock.
 */
package brirevik.core.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;

import com.mojang.datafixers.util.Either;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.claustra01.tfcancientcity.TfcBlockReplacementProcessor;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.common.entities.livestock.pet.TFCCat;
import net.dries007.tfc.world.TFCChunkGenerator;
import net.dries007.tfc.world.chunkdata.ChunkData;
import net.dries007.tfc.world.chunkdata.RockData;
import net.dries007.tfc.world.settings.RockSettings;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.npc.CatSpawner;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xiroc.dungeoncrawl.dungeon.treasure.function.MaterialBlocks;

/** Palettes of the test pack on a TFC overworld: chunk (0, 0) is granite, chunk (2, 0) basalt. */
class StructurePaletteTest {
    /**
     * Block (1, 64, 1) lies in chunk (0, 0), so anything placed here takes the granite palette.
     */
    private static final BlockPos AT = new BlockPos(1, 64, 1);
    private static ServerLevel plain;
    private static ServerLevel tfc;

    @BeforeAll
    static void start() throws Exception {
        final var server = TestHost.host().startServer(List.of(Path.of(StructurePaletteTest.class.getResource("/packs/palette").toURI())));
        plain = server.getLevel(Level.OVERWORLD);
        // A second level on the same dimension key but with a TFC generator, so one template can
        // be placed on both and the results compared.
        tfc = new ServerLevel(server, Level.OVERWORLD, -64, 384, new TFCChunkGenerator(null, 63));
        for (final Rock rock : List.of(Rock.GRANITE, Rock.BASALT)) {
            // The same settings fill both rock layers of the chunk, so each chunk holds a single
            // rock.
            final var settings = new RockSettings(rock.getBlock(Rock.BlockType.RAW).get(), null, null, null, null, null);
            // Granite goes to chunk 0 and basalt to chunk 2 on the x axis, both at z 0.
            ChunkData.get(tfc.getChunk(rock == Rock.GRANITE ? 0 : 2, 0)).generateFull(new RockData(settings, settings, -64, new int[256]), 10F);
        }
    }

    @AfterAll
    static void stop() {
        // Leaves later test classes a server without the palette pack.
        TestHost.host().startServer(List.of());
    }

    private static StructurePlaceSettings settings(final String template, final StructureProcessor... processors) {
        // The processors come from the pool element's settings for the template id, so the palette
        // processor the tests expect must be attached by template id, with any extra processors
        // passed here added to it.
        return new SinglePoolElement(Either.left(ResourceLocation.parse(template)), List.of(processors)).getSettings(Rotation.NONE, null, false);
    }

    private static List<StructureTemplate.StructureBlockInfo> place(final ServerLevel level, final String template, final BlockState state,
            final CompoundTag nbt, final StructureProcessor... processors) {
        // Zero offset and pivot keep the block at AT, and a null nbt passes through unchanged when
        // no palette rule touches it.
        return StructureTemplate.processBlockInfos(level, BlockPos.ZERO, BlockPos.ZERO, settings(template, processors),
                List.of(new StructureTemplate.StructureBlockInfo(AT, state, nbt)));
    }

    @Test
    void villageTemplatesTakeTheirPaletteOnATfcGenerator() {
        final var settings = settings("minecraft:village/plains/houses/plains_small_house_1");
        // The village template carries exactly one processor, and the cast fails if it is not a
        // StructurePaletteProcessor with profile brirevik:villages.
        assertEquals(List.of(ResourceLocation.parse("brirevik:villages")),
                settings.getProcessors().stream().map(processor -> ((StructurePaletteProcessor) processor).profileId()).toList());
        final BlockState stair = Blocks.OAK_STAIRS.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST).setValue(BlockStateProperties.HALF, Half.TOP);
        // Oak stairs become spruce stairs with facing and half carried over.
        assertEquals(Blocks.SPRUCE_STAIRS.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .setValue(BlockStateProperties.HALF, Half.TOP), place(tfc, "minecraft:village/a", stair, null).getFirst().state());
        // Stone becomes granite brick stairs because AT is in the granite chunk.
        assertEquals("tfc:rock/bricks/granite_stairs", BuiltInRegistries.BLOCK.getKey(
                place(tfc, "minecraft:village/a", Blocks.STONE.defaultBlockState(), null).getFirst().state().getBlock()).toString());
        // Not TFC generation: the source stays.
        assertEquals(stair, place(plain, "minecraft:village/a", stair, null).getFirst().state());
    }

    @Test
    void aBadProfileFailsTheReloadAndKeepsThePalettes() {
        // A pack with a bad profile makes the reload throw.
        assertThrows(RuntimeException.class, () -> TestHost.host().startServer(
                List.of(Path.of(getClass().getResource("/packs/palette_bad").toURI()))));
        // After the failed reload the village template still has its one palette processor, so the
        // previous palettes stay in force.
        assertEquals(1, settings("minecraft:village/a").getProcessors().size());
    }

    @Test
    void structureAnimalsBecomeNativeOrAreOmitted() {
        final CompoundTag nbt = new CompoundTag();
        nbt.putString("id", "minecraft:cow");
        nbt.putString("CustomName", "Bessie");
        nbt.putDouble("Health", 10.0);
        // The cow carries an id, a custom name and a health value, and only some of these should
        // survive.
        final var cow = List.of(new StructureTemplate.StructureEntityInfo(new Vec3(1.5, 64, 1.5), AT, nbt));
        final var converted = StructureTemplate.processEntityInfos(tfc, BlockPos.ZERO, settings("minecraft:village/a"), cow);
        // After conversion only id and CustomName remain; Health is dropped.
        assertEquals(Set.of("id", "CustomName"), converted.getFirst().nbt.getAllKeys());
        assertEquals("tfc:cow", converted.getFirst().nbt.getString("id"));
        // For a mineshaft template the animal is left out entirely instead of converted.
        assertTrue(StructureTemplate.processEntityInfos(tfc, BlockPos.ZERO, settings("minecraft:mineshaft/a"), cow).isEmpty());
    }

    @Test
    void integratedRuinsKeepTheirContainersEmpty() {
        final CompoundTag chest = new CompoundTag();
        chest.put("Items", new ListTag());
        chest.putString("CustomName", "Old chest");
        final CompoundTag placed = place(tfc, "idas:land/ruin", Blocks.CHEST.defaultBlockState(), chest).getFirst().nbt();
        // The chest keeps its custom name, but its Items list is removed so the ruin's containers
        // stay empty.
        assertEquals(Set.of("CustomName"), placed.getAllKeys());
    }

    @Test
    void dungeonCrawlMaterialLootFollowsTheGeology() {
        final var loot = new MaterialBlocks(Blocks.COBBLESTONE);
        // The origin (1.5, 64, 1.5) is in the granite chunk, so the 12 cobblestone become 12
        // granite cobble.
        final var granite = loot.run(new ItemStack(Items.COBBLESTONE, 12), new LootContext(tfc, Map.of(LootContextParams.ORIGIN, new Vec3(1.5, 64, 1.5))));
        assertEquals("12 Item{tfc:rock/cobble/granite}", granite.toString());
        // With no origin in the context, the stack is left as plain cobblestone.
        assertEquals("12 Item{minecraft:cobblestone}", loot.run(new ItemStack(Items.COBBLESTONE, 12), new LootContext(tfc, Map.of())).toString());
    }

    @Test
    void ancientCityFurnacesHoldTheNativeRock() {
        final CompoundTag furnace = new CompoundTag();
        final CompoundTag stack = new CompoundTag();
        stack.putString("id", "minecraft:deepslate");
        stack.putInt("count", 32);
        furnace.put("Items", new ListTag());
        ((ListTag) furnace.get("Items")).add(stack);
        furnace.put("RecipesUsed", new CompoundTag());
        furnace.getCompound("RecipesUsed").putInt("minecraft:deepslate", 1);
        // The offset (40, 0, 0) moves AT to x 41, and 41 >> 4 = 2 puts it in the basalt chunk; the
        // replacement processor is given an empty map.
        final var placed = StructureTemplate.processBlockInfos(tfc, new BlockPos(40, 0, 0), BlockPos.ZERO,
                settings("minecraft:ancient_city/a", new TfcBlockReplacementProcessor(Map.of())),
                List.of(new StructureTemplate.StructureBlockInfo(AT, Blocks.FURNACE.defaultBlockState(), furnace))).getFirst().nbt();
        // The 32 deepslate turn into 32 raw basalt, and RecipesUsed is emptied.
        assertEquals("tfc:rock/raw/basalt", placed.getList("Items", 10).getCompound(0).getString("id"));
        assertEquals(32, placed.getList("Items", 10).getCompound(0).getInt("count"));
        assertTrue(placed.getCompound("RecipesUsed").isEmpty());
    }

    @Test
    void villageCatsAreTfcCatsOnATfcGenerator() {
        final BlockPos centre = new BlockPos(4, 64, 4);
        // On the TFC level a village spawn yields one cat, found as a TFCCat within 2 blocks of
        // the centre, and a hut spawn yields none.
        assertEquals(1, new CatSpawner().spawnInVillage(tfc, centre));
        assertEquals(1, tfc.getEntitiesOfClass(TFCCat.class, new AABB(centre).inflate(2)).size());
        assertEquals(0, new CatSpawner().spawnInHut(tfc, centre));
        // On the plain level the same spawn yields a vanilla Cat.
        assertEquals(1, new CatSpawner().spawnInVillage(plain, centre));
        assertEquals(1, plain.getEntitiesOfClass(Cat.class, new AABB(centre).inflate(2)).size());
    }

    @Test
    void theTfcComposterIsAFarmerJobSite() {
        // The TFC composter's default state maps to the same POI type as the vanilla farmer.
        assertEquals(BuiltInRegistries.POINT_OF_INTEREST_TYPE.get(PoiTypes.FARMER.location()),
                PoiTypes.forState(TFCBlocks.COMPOSTER.get().defaultBlockState()).orElseThrow().value());
    }
}
