package brirevik.core.compat;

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

class TfcCompatTest {
    @Test
    void retiredFurnacesWellsCampsAndCensus() {
        final var level = HFixture.level(Level.OVERWORLD);
        final var furnace = new BlastFurnaceBlockEntity(4);
        assertFalse(furnace.light(level, BlockPos.ZERO, null));
        BlastFurnaceBlockEntity.serverTick(level, BlockPos.ZERO, null, furnace);
        assertEquals(4, furnace.stock());

        final var context = new Structure.GenerationContext(new TFCChunkGenerator(level, 63), null, null, null, level);
        assertEquals(20, new WeepingWellStructure().extraChecks(context, new BlockPos(0, 20, 0)));
        assertEquals(-1, new WeepingWellStructure().extraChecks(context, new BlockPos(0, 33, 0)));

        final Block firePit = HFixture.entry(BuiltInRegistries.BLOCK, "ytech:fire_pit", () -> new Block(BlockBehaviour.Properties.of()) {
            @Override
            protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
                builder.add(BlockStateProperties.LIT, BlockStateProperties.LEVEL);
            }
        });
        final var centre = new BlockPos(8, 70, 8);
        new HunterCampPieces.Fireplace(false).postProcess(level, centre);
        final var placed = level.getBlockState(centre);
        assertTrue(placed.is(firePit) && placed.getValue(BlockStateProperties.LIT) && placed.getValue(BlockStateProperties.LEVEL) == 10);

        final var census = Helpers.discoverRegistryEnums(RegistryRock.class);
        assertEquals(java.util.List.of(Rock.values()), census.get(Rock.class).values());
        assertEquals("tfc", census.get(Rock.class).modId());
    }
}
