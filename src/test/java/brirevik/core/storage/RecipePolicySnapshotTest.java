/*
 * Checks the recipe and tag fingerprint that RecipePolicySnapshot produces as a JSON string. The
 * test starts a server with the recipes pack and compares repeated captures. It compares against a
 * server without the pack and asks for selected recipe payloads. It also confirms that capture
 * fails off the server thread and that one datapack sync raises the revision counter by one. The
 * finally block always restarts the host with no packs for later tests.
 */
package brirevik.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;
import brirevik.core.compat.RecipePolicySnapshot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** D4: the recipe and tag fingerprint is stable, server-thread only, and sync revisions are counted. */
class RecipePolicySnapshotTest {
    /**
     * Parses the string that capture returns into a JSON object, so single fields such as
     * semanticSha256 can be compared.
     */
    private static JsonObject capture(final MinecraftServer server) {
        return JsonParser.parseString(RecipePolicySnapshot.capture(server)).getAsJsonObject();
    }

    @Test
    void fingerprintIsStableAndServerThreadOnly() throws Exception {
        final var host = TestHost.host();
        try {
            final MinecraftServer server = host.startServer(List.of(Path.of(getClass().getResource("/packs/recipes").toURI())));
            final JsonObject first = capture(server);
            // Two captures of the same server must give the same hash.
            assertEquals(first.get("semanticSha256"), capture(server).get("semanticSha256"));
            assertTrue(first.getAsJsonObject("recipeNetworkHashes").has("test:andromeda_upgrade_crystal"), first.toString());
            // startServer with no packs brings up a different server, and its fingerprint must
            // differ from the one that has the recipes pack.
            assertNotEquals(first.get("semanticSha256"), capture(host.startServer(List.of())).get("semanticSha256"));
            // The unknown id test:missing is left out of the result rather than causing an error,
            // so only the known recipe's key remains.
            final JsonObject payloads = JsonParser.parseString(RecipePolicySnapshot.selectedPayloads(server,
                    new String[] {"test:andromeda_upgrade_crystal", "test:missing"})).getAsJsonObject();
            assertEquals(Set.of("test:andromeda_upgrade_crystal"), payloads.keySet());
            // The length alone is at issue here: all 257 entries are null, and the request is
            // refused with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> RecipePolicySnapshot.selectedPayloads(server, new String[257]));
            // supplyAsync runs capture on a pool thread, and the IllegalStateException it throws
            // comes back wrapped in ExecutionException.
            final var offThread = assertThrows(ExecutionException.class,
                    () -> CompletableFuture.supplyAsync(() -> RecipePolicySnapshot.capture(server)).get());
            assertInstanceOf(IllegalStateException.class, offThread.getCause());
            final long revision = RecipePolicySnapshot.datapackRevision();
            // Exactly one sync must add exactly 1 to the counter, so a counter that skipped or
            // doubled would fail.
            host.datapackSync();
            assertEquals(revision + 1, RecipePolicySnapshot.datapackRevision());
        } finally {
            host.startServer(List.of());
        }
    }
}
