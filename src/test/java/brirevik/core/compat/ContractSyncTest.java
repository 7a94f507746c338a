/*
 * Runs the host's datapack sync and checks its log for each compatibility contract summary. It
 * then shows that removing one required recipe makes the sync throw an IllegalStateException
 * naming that recipe. The second test edits the server's shared recipe manager, so it restores the
 * full list in a finally block.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import brirevik.core.TestHost;
import java.util.List;
import org.junit.jupiter.api.Test;

class ContractSyncTest {
    @Test
    void chemistryAndMetalUnitContractsPassOnTheHostSync() {
        final var host = TestHost.host();
        host.datapackSync();
        final String log = TestHost.log();
        assertTrue(log.contains("TFC definition membership: ACTIVE (135 native comparisons, no display-stack expansion)"), log);
        assertTrue(log.contains("Chemistry salt handoff: ACTIVE (4 parsed recipes, 20 native ingredient checks)"));
        assertTrue(log.contains("TFMG CE vat heat contract: ACTIVE (1 parsed recipes)"));
        assertTrue(log.contains("TFMG CE vat type contract: ACTIVE (1 migrated recipes, 2 parsed vats, 3 actual block types)"));
        assertTrue(log.contains("Material metal-unit contract: ACTIVE (1 physical sheets, 1 industrial plate checks, 3 native heating recipes)"));
        assertTrue(log.contains("Plated/storage block contract: ACTIVE (1 plated blocks, 1 ordinary storage decisions;"));
    }

    @Test
    void aMissingPieceStopsTheSync() {
        final var host = TestHost.host();
        final var recipes = host.server.getRecipeManager();
        // Snapshot of every recipe taken before any edit; it is used to build each filtered list
        // and to restore the original set.
        final var all = List.copyOf(recipes.getRecipes());
        try {
            recipes.replaceRecipes(all.stream().filter(r -> !r.id().toString().equals("chemica:mixing/brine")).toList());
            assertEquals("Missing chemistry handoff recipe: chemica:mixing/brine",
                    assertThrows(IllegalStateException.class, host::datapackSync).getMessage());
            // Filtered from the full snapshot, so brine is back and only the copper sheet recipe
            // is missing for this sync.
            recipes.replaceRecipes(all.stream().filter(r -> !r.id().toString().equals("tfc:heating/metal/copper_sheet")).toList());
            assertEquals("Missing physical-sheet melting recipe: tfc:heating/metal/copper_sheet",
                    assertThrows(IllegalStateException.class, host::datapackSync).getMessage());
        } finally {
            // Restores all recipes even when an assertion fails, so later tests on the same host
            // see the full set.
            recipes.replaceRecipes(all);
        }
    }
}
