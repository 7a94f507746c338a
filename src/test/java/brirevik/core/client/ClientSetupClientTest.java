/*
 * Starts the test host's client setup once, then checks three results. The log must report the
 * recipe-book fallback and the Cold Sweat cache cleanup as active, and Researchd's widget map must
 * hold the quest-completed research method.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.portingdeadmods.researchd.ResearchdClient;

import brirevik.core.TestHost;
import brirevik.core.compat.QuestCompletedResearchMethod;

import org.junit.jupiter.api.Test;

class ClientSetupClientTest {
    @Test
    void clientSetupRunsEachQueuedStep() {
        TestHost.host().clientSetup();
        final var log = TestHost.log();
        assertTrue(log.contains("Custom recipe-book fallback categories: ACTIVE (6 types)"), log);
        assertTrue(ResearchdClient.RESEARCH_METHOD_WIDGETS.containsKey(QuestCompletedResearchMethod.ID));
        assertTrue(log.contains("Cold Sweat unloaded-client-level cache cleanup: ACTIVE"), log);
    }
}
