/*
 * Checks that building the mod through the test host logs its startup lines and puts its listeners
 * on both event buses. It finds each listener by its visible effect: registry entries, exactly one
 * datapack finder, a block-entity energy capability, and a recipe filter added when a KubeJS parse
 * event is posted.
 */
package brirevik.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drmangotea.tfmg.registry.TFMGBlockEntities;
import com.portingdeadmods.researchd.ResearchdRegistries;
import dev.latvian.mods.kubejs.recipe.filter.RecipeFilter;
import dev.latvian.mods.kubejs.recipe.filter.RecipeFilterParseEvent;
import dev.latvian.mods.rhino.Context;
import dev.latvian.mods.rhino.ContextFactory;

import brirevik.core.compat.ExactRecipeIdFilter;
import brirevik.core.compat.QuestCompletedResearchMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void constructorLogsAndPutsEachListenerOnItsBus() {
        // TestHost.host() starts the mod only on the first call in this JVM, so the log may
        // already hold output from an earlier test; the contains checks hold either way.
        final var host = TestHost.host();
        final var log = TestHost.log();
        assertTrue(log.contains("Version 0.9.8-beta.7-intake.27"), log);
        assertTrue(log.contains("Core initialization complete"), log);
        // Mod bus: registries, pack finders and capabilities.
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse("createch2core:raw_redstone_formation")));
        assertTrue(BuiltInRegistries.REGISTRY.get(ResearchdRegistries.RESEARCH_METHOD_TYPE_KEY.location())
                .containsKey(QuestCompletedResearchMethod.ID));
        assertTrue(NeoForgeRegistries.INGREDIENT_TYPES.containsKey(
                ResourceLocation.parse("createch2core:drained_stellaris_energy")));
        // Exactly one pack finder is expected, so a listener that registered its finder twice
        // would fail here.
        assertEquals(1, host.dataPacks.getPackFinders().size());
        assertNotNull(host.capabilities.getBlockEntityProvider(Capabilities.EnergyStorage.BLOCK,
                TFMGBlockEntities.GENERATOR.get()));
        // Game bus: KubeJS recipe filters.
        final List<RecipeFilter> filters = new ArrayList<>();
        // Posting a parse event with a single exact-id entry for minecraft:stone on the game bus
        // should make the listener add exactly one filter to the list.
        NeoForge.EVENT_BUS.post(new RecipeFilterParseEvent(new Context(new ContextFactory()), filters,
                Map.of(ExactRecipeIdFilter.KEY, List.of("minecraft:stone"))));
        assertEquals(1, filters.size());
    }
}
