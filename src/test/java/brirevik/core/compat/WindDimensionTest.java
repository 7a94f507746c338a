/*
 * Checks that AeroWeather produces wind only in allowed dimensions and that the Aeronautics force
 * applier frees its per-level cache when a level unloads. With no dimension config present,
 * WorldWind.at keeps the given 90 degree direction but returns strength 0 in the End and the full
 * 4 in the overworld. Ticking the applier in two levels fills two cache entries, and a single
 * overworld unload releases both of them, as the count and the log line show.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;
import com.postmalloy.aeroweather.integration.aeronautics.AeronauticsWindForceApplier;
import com.postmalloy.aeroweather.wind.WorldWind;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.junit.jupiter.api.Test;

class WindDimensionTest {
    @Test
    void windOnlyInAllowedDimensionsAndCachesReleased() {
        // No config/brirevik-wind-dimensions.json in the run folder: overworld and nether only.
        assertEquals(new WorldWind.Sample(90F, 0F), WorldWind.at(HFixture.level(Level.END), 0, 63, 0, 90F, 4F));
        assertEquals(new WorldWind.Sample(90F, 4F), WorldWind.at(HFixture.level(Level.OVERWORLD), 0, 63, 0, 90F, 4F));

        final var applier = new AeronauticsWindForceApplier();
        // The applier is started with a null argument before any tick reaches it.
        applier.start(null);
        applier.onLevelTick(new LevelTickEvent.Post(HFixture.level(Level.END)));
        applier.onLevelTick(new LevelTickEvent.Post(HFixture.level(Level.OVERWORLD)));
        // The End tick still creates an entry even though its wind strength is 0.
        assertEquals(2, applier.cachedEntries());
        // Posted on the global bus so the applier's registered handler runs; only the overworld is
        // unloaded, yet both entries are expected to go.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(HFixture.level(Level.OVERWORLD)));
        assertEquals(0, applier.cachedEntries());
        assertTrue(TestHost.log().contains("AeroWeather released 2 unloaded-world cache entries"));
    }
}
