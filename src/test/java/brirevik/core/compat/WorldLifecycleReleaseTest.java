/*
 * Checks that stopping one server makes Voltworks, Physics Mod and Vampirism drop the cache
 * entries of that server's levels. Entries for a level belonging to the shared, still-running host
 * server are kept by two of the caches. Each cache gets one entry for each of three levels. The
 * second server is then stopped and the about-to-start hook runs for the running server. The
 * remaining counts and the release log lines are checked afterwards.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;
import de.teamlapen.vampirism.util.TotemHelper;
import io.github.sjzeero.voltworks.redstone.RedstoneLinks;
import java.util.List;
import net.diebuddies.physics.ServerPhysicsMod;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class WorldLifecycleReleaseTest {
    @Test
    void stoppedServerLevelsAreReleased() {
        final var running = HFixture.level(Level.OVERWORLD);
        final var stopping = new host.Host();
        final var server = stopping.startServer(List.of());
        final var physics = new ServerPhysicsMod();
        // running belongs to the shared host server; the other two levels belong to the server
        // that is stopped below.
        for (final var level : List.of(running, server.getLevel(Level.OVERWORLD), server.getLevel(Level.END))) {
            RedstoneLinks.link(level, BlockPos.ZERO);
            physics.addFallingBlock(level, BlockPos.ZERO);
            TotemHelper.addTotem(level.dimension(), BlockPos.ZERO, BlockPos.ZERO);
        }
        stopping.serverStopped();
        // The hook runs after the stop, and the counts are read only after both steps.
        net.neoforged.neoforge.server.ServerLifecycleHooks.handleServerAboutToStart(running.getServer());
        // Links and physics keep just the running level (1 each), while the totem cache is
        // expected to be empty, with 4 entries reported released in the log.
        assertEquals(List.of(1, 1, 0), List.of(RedstoneLinks.loadedLevels(), physics.trackedLevels(), TotemHelper.cachedDimensions()));
        final String log = TestHost.log();
        assertTrue(log.contains("Voltworks released 2 stopped-world cache entries"));
        assertTrue(log.contains("Physics Mod released 2 stopped-world cache entries"));
        assertTrue(log.contains("Vampirism released 4 stopped-world totem cache entries"));
    }
}
