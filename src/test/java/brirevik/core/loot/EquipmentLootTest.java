/*
 * Checks the server-start check for generated equipment loot on the shared host. With the default
 * data, start reports its runtime checks in the log; with the equipment_bad pack, start must fail
 * with a fixed message. The finally block restarts the host with no packs so later tests run on
 * the default data.
 */
package brirevik.core.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class EquipmentLootTest {
    @Test
    void theStartNeedsACoherentGeneratedEquipmentTag() throws Exception {
        final var host = TestHost.host();
        host.serverStarted();
        // The success line is read from the host's captured log.
        assertTrue(TestHost.log().contains("YTech, Create and GregTech runtime checks passed"));
        try {
            host.startServer(List.of(Path.of(getClass().getResource("/packs/equipment_bad").toURI())));
            assertEquals("Missing or incoherent generated-equipment loot policy",
                    assertThrows(IllegalStateException.class, host::serverStarted).getMessage());
        } finally {
            // Runs even when an assertion fails, so the bad pack never outlives this test.
            host.startServer(List.of());
        }
    }
}
