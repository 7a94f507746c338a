/*
 * Tests how TFC open fires spread and how firebox burning is reported as pollution. The fire test
 * fixes the climate and the game time, then replaces the level's random source so each spread roll
 * is known. It ticks a lit firepit and checks for fire in the block above. The firebox test
 * registers a fuel and ticks once, then reads the burn time and the emission count recorded by the
 * pollution mod's world events.
 */
package brirevik.core.environment;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import com.endertech.minecraft.mods.adpother.events.WorldEvents;
import net.dries007.tfc.common.blockentities.AbstractFirepitBlockEntity;
import net.dries007.tfc.common.blockentities.FireboxBlockEntity;
import net.dries007.tfc.common.blocks.devices.FirepitBlock;
import net.dries007.tfc.util.climate.Climate;
import net.dries007.tfc.util.data.Fuel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;

/** B7-B8: TFC fires spread through Burnt by climate, and firebox fuel is reported as pollution. */
class TfcFireTest {
    @Test
    void openFiresSpreadOnCadenceByClimateChanceUnlessWaterIsBelow() {
        final var level = new ServerLevel(TestHost.host().server,
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("test:camp")), -64, 384);
        // These climate averages set the spread chance; the rolls below show the cut-off at 0.7.
        Climate.setAverages(level, 25.0F, 100.0F, 300.0F);
        final var pos = new BlockPos(0, 64, 0);
        // The block state must have LIT set, because the spread check runs on a lit firepit.
        final var lit = new FirepitBlock(BlockBehaviour.Properties.of()).defaultBlockState().setValue(FirepitBlock.LIT, true);
        // An empty anonymous subclass is enough to get an instance of the abstract firepit block
        // entity.
        final var firepit = new AbstractFirepitBlockEntity<Object>(null, pos, lit) {
        };
        final var player = new ServerPlayer(level);
        level.addFreshEntity(player);
        // Game time 8 is set so this tick falls on the spread cadence the test name refers to.
        level.setGameTime(8L);
        // The order matters: 0.8 runs first and places no fire, then 0.6 places it; reversed, the
        // fire left by 0.6 would make the 0.8 check fail.
        for (final float roll : new float[] {0.8F, 0.6F}) {
            // The replaced random always returns the chosen roll from nextFloat, so the result of
            // each tick is known in advance.
            level.random = new net.minecraft.world.level.levelgen.LegacyRandomSource(0L) {
                @Override
                public float nextFloat() {
                    return roll;
                }
            };
            AbstractFirepitBlockEntity.serverTick(level, pos, lit, firepit);
            assertEquals(roll < 0.7F, level.getBlockState(pos.above()).is(Blocks.FIRE));
        }
        // The fire is cleared so the waterlogged case starts from air.
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
        final var wet = new Block(BlockBehaviour.Properties.of()) {
            @Override
            protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
                // A bare block given only the WATERLOGGED property stands in for any waterlogged
                // block below the fire.
                builder.add(BlockStateProperties.WATERLOGGED);
            }
        };
        level.setBlock(pos.below(), wet.defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true), 3);
        // The random still returns 0.6, which spread above, so the air that remains here is caused
        // by the waterlogged block below.
        AbstractFirepitBlockEntity.serverTick(level, pos, lit, firepit);
        assertTrue(level.getBlockState(pos.above()).isAir());
    }

    @Test
    void fireboxFuelIsReportedOncePerBurnedItem() {
        final var pos = new BlockPos(3, 70, 3);
        final var firebox = new FireboxBlockEntity(null, pos, Blocks.STONE.defaultBlockState());
        final var coal = new Item(new Item.Properties());
        // The fuel is registered before it is loaded, so the firebox takes 1600 burn ticks from
        // it.
        Fuel.register(coal, new Fuel(1600, 1350.0F));
        firebox.setFuel(new ItemStack(coal, 2));
        // One tick consumes one of the two items: burn ticks are 1600 rather than 3200, and
        // exactly one emission is recorded at this position.
        firebox.tick();
        assertEquals(1600, firebox.getBurnTicks());
        assertEquals(1, WorldEvents.emittedAt(pos));
    }
}
