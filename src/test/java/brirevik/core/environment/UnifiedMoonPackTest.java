/*
 * Checks that the built-in One Moon data pack is offered through AddPackFindersEvent only for
 * server data, and only in the mod setup the test host starts with. The test reads the finders
 * recorded at host startup and posts new events for client resources and for a changed mod set.
 * ours filters out finders from other mods.
 */
package brirevik.core.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import brirevik.core.TestHost;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.junit.jupiter.api.Test;

/** B10: the built-in One Moon data pack is offered for server data with Stellaris and Rocketnautics. */
class UnifiedMoonPackTest {
    @Test
    void theOneMoonPackIsOfferedOnlyForServerDataWithBothMods() throws Exception {
        final var host = TestHost.host();
        // Exactly one finder from this mod is expected: a built-in server-data pack placed at the
        // top.
        assertEquals(List.of(new AddPackFindersEvent.PackFinder(
                        ResourceLocation.fromNamespaceAndPath("createch2core", "resourcepacks/unified_moon"),
                        PackType.SERVER_DATA, Component.literal("Createch 2: One Moon"), PackSource.BUILT_IN, true,
                        Pack.Position.TOP)),
                ours(host.dataPacks));
        // The pack path has to exist as a classpath resource, otherwise the finder would point at
        // nothing.
        assertNotNull(getClass().getResource("/resourcepacks/unified_moon/pack.mcmeta"));

        // A client-resources event adds none of this mod's finders.
        assertEquals(List.of(), ours(host.modBus.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES))));
        // Under TestHost.withMods with the "rocketnautics=" setting, a server-data event adds none
        // either.
        assertEquals(List.of(), ours(TestHost.withMods(
                () -> host.modBus.post(new AddPackFindersEvent(PackType.SERVER_DATA)), "rocketnautics=")));
    }

    private static List<AddPackFindersEvent.PackFinder> ours(final AddPackFindersEvent event) {
        return event.getPackFinders().stream()
                .filter(finder -> finder.foundPath().getNamespace().equals("createch2core")).toList();
    }
}
