/*
 * Checks how per-level client caches are released when the level changes. Rail seam tracking
 * follows the current level and is dropped when the level is cleared; with the mod list set to
 * loconautics 0.1.4, a new level is not tracked at all. An integrated server's KubeJS context
 * factories are retired when it stops and cleared on the client tick, and Cold Sweat capabilities
 * for unloaded levels are released on the next tick.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import brirevik.core.TestHost;
import com.lycoris.loconautics.trainphysics.rail.RailSeams;
import dev.latvian.mods.kubejs.client.KubeJSClientEventHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import org.junit.jupiter.api.Test;

class RendererLifecycleClientTest {
    private static ClientLevel level(final String dimension) {
        return new ClientLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension)), -64, 384, null);
    }

    @Test
    void levelChangeReleasesRendererCachesAndStoppedServerContexts() throws Exception {
        final var host = TestHost.host();
        final var overworld = level("overworld");
        final var nether = level("the_nether");
        Minecraft.getInstance().updateLevelInEngines(overworld);
        Minecraft.getInstance().updateLevelInEngines(nether);
        // After switching to the nether, only the nether is tracked, and the overworld is no
        // longer tracked.
        assertTrue(RailSeams.isTracked(nether) && !RailSeams.isTracked(overworld));
        Minecraft.getInstance().updateLevelInEngines(null);
        assertFalse(RailSeams.isTracked(nether));
        final var end = level("the_end");
        // With the mod list set to loconautics 0.1.4, entering a level must not start tracking it.
        TestHost.withMods(() -> { Minecraft.getInstance().updateLevelInEngines(end); return null; }, "loconautics=0.1.4");
        assertFalse(RailSeams.isTracked(end));

        // An integrated server stops: its KubeJS contexts are retired, then cleared on the client tick.
        host.startServer(List.of());
        // Stopping the server retires its context factories, and the client tick that follows is
        // where the retired slots are cleared.
        host.serverStopped();
        KubeJSClientEventHandler.clientTick(new ClientTickEvent.Pre());
        assertTrue(TestHost.log().contains("Retired 1 context factories for stopped server"));
        assertTrue(TestHost.log().contains("Cleared 1 retired server-context slots on client thread"));
    }

    @Test
    void coldSweatClientCapabilitiesOfUnloadedLevelsAreReleasedOnTheNextTick() {
        TestHost.host().clientSetup();
        // Reads Cold Sweat's client-side cache map through a mixin accessor.
        final var cache = ((brirevik.core.mixin.compat.client.ColdSweatClientCacheAccess)
                com.momosoftworks.coldsweat.common.capability.handler.EntityTempManager.CAP_CACHE).brirevik$getClientCache();
        final var overworld = level("overworld");
        final var nether = level("the_nether");
        final var entities = List.of(new net.minecraft.world.entity.Entity(overworld), new net.minecraft.world.entity.Entity(nether));
        // Looks up a capability for an entity in each level, adding cache entries for both levels.
        entities.forEach(com.momosoftworks.coldsweat.common.capability.handler.EntityTempManager.CAP_CACHE::get);
        final int before = cache.size();
        Minecraft.getInstance().updateLevelInEngines(overworld);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.LevelEvent.Unload(nether));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.LevelEvent.Unload(overworld));
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // The overworld stays current, so after both unload events and one tick only the nether's
        // entry is released, and the size drops by one.
        assertEquals(before - 1, cache.size());
        assertTrue(TestHost.log().contains("Released 1 Cold Sweat capabilities for unloaded client level"));
        Minecraft.getInstance().updateLevelInEngines(null);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // Clearing the client level lets the next tick release the overworld's entry too, leaving
        // the cache two below where it started.
        assertEquals(before - 2, cache.size());
    }
}
