/*
 * Checks that sapling growth is allowed or refused by climate, by dimension and by the greenhouses
 * registered with Firmalife. Each check places a sapling at one fixed position and posts a
 * BlockGrowFeatureEvent; cancelling that event means the sapling does not grow. The finally block
 * removes the greenhouse and resets the Overworld climate, because both are shared state.
 */
package brirevik.core.environment;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;

import com.eerussianguy.firmalife.common.util.Mechanics;

import net.dries007.tfc.util.climate.Climate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockGrowFeatureEvent;

import org.junit.jupiter.api.Test;

/** B9: saplings grow only in their climate, some only in a greenhouse, and only in the Overworld. */
class TreeClimateTest {
    private static boolean grows(final ServerLevel level, final String sapling) {
        final var pos = new BlockPos(8, 64, 8);
        // Every call writes to the same position, replacing whatever sapling was placed before.
        level.setBlock(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.parse(sapling)).defaultBlockState(), 3);
        // Growth is allowed only when no handler cancels the posted event.
        return !NeoForge.EVENT_BUS.post(new BlockGrowFeatureEvent(level, pos)).isCanceled();
    }

    @Test
    void saplingsGrowOnlyInTheirClimate() {
        final var server = TestHost.host().server;
        final var overworld = server.getLevel(Level.OVERWORLD);
        final var nether = server.getLevel(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.withDefaultNamespace("the_nether")));
        // The box runs from 0 to 16 and from 60 to 80, so it contains the sapling position (8, 64,
        // 8).
        final var greenhouse = new Mechanics.Greenhouse(Level.OVERWORLD, new BoundingBox(0, 60, 0, 16, 80, 16));
        try {
            Climate.setAverages(overworld, 25.0F, 250.0F, 300.0F);
            // At 25 degrees the rubber sapling grows but the aspen is refused.
            assertTrue(grows(overworld, "gtceu:rubber_sapling"));
            assertFalse(grows(overworld, "biomeswevegone:aspen_sapling"));
            Climate.setAverages(overworld, 10.0F, 250.0F, 300.0F);
            // At 10 degrees the Overworld refuses the rubber sapling.
            assertFalse(grows(overworld, "gtceu:rubber_sapling"));
            Climate.setAverages(nether, 10.0F, 250.0F, 300.0F);
            // The same 10 degrees in the Nether still lets the rubber sapling grow, so climate
            // rules apply only in the Overworld.
            assertTrue(grows(nether, "gtceu:rubber_sapling"));
            Mechanics.addGreenhouse(greenhouse);
            // Inside the greenhouse, both saplings grow at 10 degrees, including the aspen, which
            // was refused even at 25.
            assertTrue(grows(overworld, "biomeswevegone:aspen_sapling"));
            assertTrue(grows(overworld, "gtceu:rubber_sapling"));
        } finally {
            Mechanics.removeGreenhouse(greenhouse);
            Climate.setAverages(overworld, 10.0F, 250.0F, 250.0F);
        }
    }
}
