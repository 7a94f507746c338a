/*
 * Checks three uses of block tags in the createch2core namespace. A tag of retired ores stops them
 * from being placed and from being written into a worldgen region, and a switch tag stops RNS
 * deposits and makes the Stellaris refinery accept GT raw oil only. withBlockTag binds one extra
 * tag on the global block registry only while its runnable runs and restores the earlier tags
 * afterwards. The worldgen content test also uses it.
 */
package brirevik.core.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import com.bmaster.createrns.content.deposit.worldgen.DepositStructure;
import com.gregtechceu.gtceu.GTCEu;
import com.st0x0ef.stellaris.common.blocks.entities.machines.FuelRefineryBlockEntity;
import dev.architectury.fluid.FluidStack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.Test;

/** B19-B20: datapack block tags retire worldgen ores, stop RNS deposits and limit the Stellaris refinery to GT oil. */
class GtOrePolicyTest {
    /** Adds one block tag to those bound (as a datapack would) for the call, then restores them. */
    static void withBlockTag(final TagKey<Block> tag, final Block block, final Runnable call) {
        // Takes a snapshot of each bound tag's members as a list, so the registry can be restored
        // exactly.
        final Map<TagKey<Block>, List<Holder<Block>>> before = BuiltInRegistries.BLOCK.getTags()
                .collect(Collectors.toMap(pair -> pair.getFirst(), pair -> pair.getSecond().stream().toList()));
        final var tags = new HashMap<>(before);
        // put replaces any members the tag already had, so during the call the block given is the
        // tag's only member.
        tags.put(tag, List.of(BuiltInRegistries.BLOCK.wrapAsHolder(block)));
        BuiltInRegistries.BLOCK.bindTags(tags);
        try {
            call.run();
        } finally {
            // Runs even when the call throws, so a failed assertion never leaves the tag bound for
            // later tests.
            BuiltInRegistries.BLOCK.bindTags(before);
        }
    }

    private static TagKey<Block> tag(final String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("createch2core", path));
    }

    @Test
    void retiredOresAreNeitherPlacedNorWritten() {
        // A generation region around chunk (0, 0) with radius 1 on the host server's overworld, so
        // pos (2, 10, 2) lies inside it.
        final var region = new WorldGenRegion(TestHost.host().server.getLevel(Level.OVERWORLD), new ChunkPos(0, 0), 1);
        final var pos = new BlockPos.MutableBlockPos().set(2, 10, 2);
        // The configuration's target list is empty because each check below passes its own target.
        final var config = new OreConfiguration(List.of(), 8, 0.0F);
        withBlockTag(tag("retired_worldgen_ores"), Blocks.IRON_ORE, () -> {
            for (final var ore : List.of(Blocks.IRON_ORE, Blocks.COAL_ORE)) {
                final var target = OreConfiguration.target(new BlockMatchTest(Blocks.STONE), ore.defaultBlockState());
                // Only coal may be placed; iron, the retired ore, is refused by canPlaceOre and by
                // setBlock, which returns false.
                assertEquals(ore == Blocks.COAL_ORE, OreFeature.canPlaceOre(Blocks.STONE.defaultBlockState(),
                        region::getBlockState, RandomSource.create(1L), config, target, pos));
                assertEquals(ore == Blocks.COAL_ORE, region.setBlock(pos, ore.defaultBlockState(), 2, 512));
            }
        });
        // Runs after the tag is restored and puts air back at pos, so the coal ore written above
        // does not stay in the shared overworld.
        region.setBlock(pos, Blocks.AIR.defaultBlockState(), 2, 512);
    }

    @Test
    void thePolicySwitchStopsRnsDepositsAndTakesOnlyGtOilInTheRefinery() {
        TestHost.host();
        final var deposit = new DepositStructure(new Structure.StructureSettings("#minecraft:is_overworld"));
        // Only the chunk position (2, 3) is supplied; every other context part is null.
        final var context = new Structure.GenerationContext(null, null, null, new ChunkPos(2, 3), null);
        final var refinery = new FuelRefineryBlockEntity().inputTank;
        final var rawOil = FluidStack.create(GTCEu.RAW_OIL.get(), 1000L);
        // Before the switch, the deposit finds a spot and the refinery refuses raw oil.
        assertTrue(deposit.findValidGenerationPoint(context).isPresent());
        assertFalse(refinery.isFluidValid(0, rawOil));
        // Binding the switch tag with stone as its one member turns the policy on for the duration
        // of the call.
        withBlockTag(tag("gt_ore_policy_enabled"), Blocks.STONE, () -> {
            assertTrue(deposit.findValidGenerationPoint(context).isEmpty());
            assertTrue(refinery.isFluidValid(0, rawOil));
            // Even with the switch on, water is refused, so the refinery takes only GT oil.
            assertFalse(refinery.isFluidValid(0, FluidStack.create(Fluids.WATER, 1000L)));
        });
    }
}
