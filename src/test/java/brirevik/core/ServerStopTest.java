/*
 * Checks that stopping one server releases only its own Stellaris oxygen managers and AppliedKJS
 * state, while entries that belong to the shared running server survive. The server that is
 * stopped comes from a second Host, and accessor mixins expose the internal maps that the test
 * asserts on.
 */
package brirevik.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rollylindenshnizzer.appliedkjs.AppliedKJSServerState;
import com.st0x0ef.stellaris.common.oxygen.GlobalOxygenManager;

import brirevik.core.mixin.compat.AppliedKjsServerStatesAccess;
import brirevik.core.mixin.compat.StellarisGlobalOxygenAccess;

import host.Host;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ServerStopTest {
    private static ResourceKey<Level> dimension(final String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
    }

    @Test
    void stoppedServerReleasesOnlyWhatBelongsToIt() {
        final var running = TestHost.host().server;
        final var stopping = new Host();
        final var server = stopping.startServer(List.of());
        final var oxygen = GlobalOxygenManager.getInstance();
        final var managers = ((StellarisGlobalOxygenAccess) oxygen).brirevik$getDimensionManagers();
        // The manager map is cleared first, so the final key set holds only what this test
        // creates: two managers on the stopping server and one on the running server.
        managers.clear();
        oxygen.getOrCreateDimensionManager(server.getLevel(dimension("overworld")));
        oxygen.getOrCreateDimensionManager(server.getLevel(dimension("the_nether")));
        oxygen.getOrCreateDimensionManager(running.getLevel(dimension("the_end")));
        AppliedKJSServerState.get(server);
        AppliedKJSServerState.get(running);

        // After the stop only the_end should remain, because the running server owns it. The log
        // reports the two released managers, and only the running server's AppliedKJS state is
        // left.
        stopping.serverStopped();

        assertEquals(List.of(dimension("the_end")), List.copyOf(managers.keySet()));
        assertTrue(TestHost.log().contains("Released 2 Stellaris oxygen managers for stopped server"));
        final var states = AppliedKjsServerStatesAccess.brirevik$getServerStates();
        assertTrue(!states.containsKey(server) && states.containsKey(running));
    }
}
