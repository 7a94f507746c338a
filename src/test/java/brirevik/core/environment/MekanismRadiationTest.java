/*
 * Checks that a dimension's ambient radiation, loaded from the test "planets" pack, adds to the
 * radiation Mekanism's RadiationManager reports for the moon. The test also checks that switching
 * off the static global radiation flag leaves only the native source. The finally block restores
 * the flag, the sources and the empty pack set, because all three are process-wide and later tests
 * depend on them.
 */
package brirevik.core.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;

import brirevik.core.TestHost;

import java.util.List;

import mekanism.common.lib.radiation.LevelAndMaxMagnitude;
import mekanism.common.lib.radiation.RadiationManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** B2: a dimension's ambient radiation adds to Mekanism's radiation while global radiation is on. */
class MekanismRadiationTest {
    @Test
    void ambientRadiationAddsToTheNativeLevel() throws Exception {
        final var host = TestHost.host();
        try {
            // Starting the server with the planets pack loads the moon's environment profile,
            // which is where the ambient radiation comes from.
            final var moon = new ServerLevel(host.startServer(List.of(PlanetaryPressureTest.pack("planets"))),
                    PlanetaryPressureTest.MOON, -64, 384);
            final var pos = new BlockPos(0, 64, 0);
            RadiationManager.INSTANCE.radiate(moon, pos, 0.1);
            // The source radiates 0.1, yet the reading is 0.4, so the profile's ambient part is
            // 0.3.
            assertEquals(0.4, RadiationManager.INSTANCE.getRadiationLevel(moon, pos), 1e-9);
            final var player = new ServerPlayer(moon);
            player.setPos(0, 64, 0);
            // The second value, 0.3, matches the ambient part rather than the 0.1 source.
            assertEquals(new LevelAndMaxMagnitude(0.4, 0.3),
                    RadiationManager.INSTANCE.getRadiationLevelAndMaxMagnitude(player));

            RadiationManager.radiationEnabled = false;
            // With global radiation off, only the native 0.1 remains and the ambient 0.3 is no
            // longer added.
            assertEquals(0.1, RadiationManager.INSTANCE.getRadiationLevel(moon, pos), 1e-9);
        } finally {
            // The flag, the radiation sources and the loaded packs are all static state, so they
            // are reset here even when an assertion fails.
            RadiationManager.radiationEnabled = true;
            RadiationManager.INSTANCE.clearSources();
            host.startServer(List.of());
        }
    }
}
