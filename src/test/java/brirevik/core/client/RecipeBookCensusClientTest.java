package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import brirevik.core.TestHost;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, where the host starts the mod without Avaritia installed. */
class RecipeBookCensusClientTest {
    @Test
    void clientSetupStopsWhenRecipeTypesAreMissing() throws Exception {
        final var failure = TestHost.withMods(() -> assertThrows(IllegalStateException.class,
                () -> TestHost.host().clientSetup()), "avaritia=");
        assertEquals("[Createch 2 Core] Recipe-book fallback census is incomplete: 4/6", failure.getMessage());
    }
}
