/*
 * Tests research locks on recipes in several cases. A converted Greate alias follows the lock on
 * its GT source, a team id with no registered team gets every lock that a defined research would
 * lift, and a quest-based research method completes only while its quest is done. Team sync
 * payloads copy the team when built on the server thread. GT checks go through gt, and each test
 * closes a ResearchFixture; the quest test also resets the global quest file and teams API in
 * finally.
 */
package brirevik.core.research;

import static brirevik.core.research.ResearchFixture.crafting;
import static brirevik.core.research.ResearchFixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.TestHost;
import brirevik.core.compat.QuestCompletedResearchMethod;

import com.gregtechceu.gtceu.api.blockentity.MetaMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.ActionResult;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.research.ResearchInstance;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffectList;
import com.portingdeadmods.researchd.events.common.ResearchdServerTickHandler;
import com.portingdeadmods.researchd.impl.research.SimpleResearch;
import com.portingdeadmods.researchd.impl.research.effect.RecipeUnlockEffect;
import com.portingdeadmods.researchd.impl.research.effect.data.RecipeUnlockEffectData;
import com.portingdeadmods.researchd.impl.research.method.OrResearchMethod;
import com.portingdeadmods.researchd.networking.team.manager.SyncTeamPayload;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.TeamManager;

import electrolyte.greate.content.processing.recipe.TieredStandardProcessingRecipe;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Research'd's own locks as the mod widens them (G4, G13), quest-completed research (G12), payload snapshots (G14). */
class ResearchLocksTest {
    /**
     * Builds a meta machine at the origin in the fixture's level, sets its placer only when team
     * is non-null, and returns RecipeHelper.checkConditions for a GTRecipe with that id and an
     * empty list. The tests therefore vary only the recipe id and the placer.
     */
    private static ActionResult gt(final ResearchFixture fixture, final UUID team, final String recipe) {
        final var holder = new MetaMachineBlockEntity(null, BlockPos.ZERO, Blocks.STONE.defaultBlockState());
        holder.setLevel(fixture.level);
        if (team != null) ResearchdApi.setPlacedBy(holder, team);
        return RecipeHelper.checkConditions(new GTRecipe(id(recipe), List.of()), new RecipeLogic(holder.getMetaMachine()));
    }

    @Test
    void convertedGreateRecipesFollowTheirSourceLock() {
        try (var fixture = new ResearchFixture()) {
            final var kind = new TieredStandardProcessingRecipe.Kind(RecipeType.simple(id("create:pressing")), 1, 1, 0, 0);
            final TieredStandardProcessingRecipe.Factory<TieredStandardProcessingRecipe<?>> factory =
                    builder -> new TieredStandardProcessingRecipe<>(kind, builder);
            final var alias = "greate:integration/gtceu/a/b";
            fixture.recipes(new RecipeHolder<>(id(alias), new TieredStandardProcessingRecipe.Builder<>(factory, id(alias)).build()),
                    crafting("gtceu:a/b", Items.COAL, Items.DIAMOND));
            final var locked = fixture.team("gtceu:a/b");
            final var open = fixture.team();
            // owner(0) is the owner of locked, made first; owner(1) is the owner of open.
            assertTrue(ResearchdApi.isRecipeBlocked(fixture.owner(0), id(alias)));
            assertFalse(ResearchdApi.isRecipeBlocked(fixture.owner(1), id(alias)));
            assertTrue(ResearchdApi.isRecipeBlocked(fixture.level, locked.getId(), id(alias)));
            assertEquals(ActionResult.FAIL_NO_REASON, gt(fixture, locked.getId(), alias));
            assertEquals(ActionResult.SUCCESS, gt(fixture, open.getId(), alias));
            // A converted alias whose source is gone stays locked.
            fixture.recipes(new RecipeHolder<>(id(alias), new TieredStandardProcessingRecipe.Builder<>(factory, id(alias)).build()));
            // This recipes call replaced the earlier list wholesale, so gtceu:a/b is gone and only
            // the alias is left; owner(1), open before, now sees it blocked.
            assertTrue(ResearchdApi.isRecipeBlocked(fixture.owner(1), id(alias)));
        }
    }

    @Test
    void aMissingTeamGetsEveryResearchLock() {
        try (var fixture = new ResearchFixture()) {
            fixture.recipes(crafting("brirevik:locked", Items.COAL, Items.DIAMOND), crafting("brirevik:free", Items.COAL, Items.PAPER));
            // The outer ResearchEffectList wraps an inner list that holds the RecipeUnlockEffect,
            // so the lock is found through one level of nesting.
            fixture.define(Map.of(ResearchFixture.research("brirevik:r"), new SimpleResearch(new OrResearchMethod(List.of()),
                    new ResearchEffectList(List.of(new ResearchEffectList(List.of(new RecipeUnlockEffect(List.of(id("brirevik:locked"))))))))));
            assertTrue(ResearchdApi.isRecipeBlocked(fixture.level, UUID.randomUUID(), id("brirevik:locked")));
            // null stands for no team at all; the call must return false rather than fail.
            assertFalse(ResearchdApi.isRecipeBlocked(fixture.level, null, id("brirevik:free")));
            // A GT machine nobody placed is held to the same locks; a team with its own data is not.
            assertEquals(ActionResult.FAIL_NO_REASON, gt(fixture, null, "brirevik:locked"));
            assertEquals(ActionResult.SUCCESS, gt(fixture, fixture.team().getId(), "brirevik:locked"));
        }
    }

    @Test
    void questResearchCompletesOnlyOnceTheQuestIsDone() {
        try (var fixture = new ResearchFixture()) {
            final var server = fixture.level.getServer();
            final var team = fixture.team();
            final var ftbTeam = new Team(UUID.randomUUID(), Set.of(fixture.owner(0).getUUID()));
            final var progress = new TeamData(ftbTeam.getId());
            final var quests = new ServerQuestFile(server);
            // The quest file holds one quest and this team's progress, and it is installed
            // globally; finally resets the instance to null so later tests see no quest file.
            quests.load(List.of(new Quest(0xa1L)), List.of(progress));
            ServerQuestFile.setInstance(quests);
            final var api = new FTBTeamsAPI.API();
            api.setManager(new TeamManager(server, List.of(ftbTeam)));
            // _init installs an API whose manager knows only ftbTeam; finally resets it to null.
            FTBTeamsAPI._init(api);
            try {
                // The string is the quest id 0xa1 written as sixteen hex digits; the fifteen-digit
                // form asserted below is rejected with IllegalArgumentException.
                final var method = new QuestCompletedResearchMethod("00000000000000a1");
                assertEquals(QuestCompletedResearchMethod.ID, method.type().id());
                final var key = ResearchFixture.research("brirevik:quest_gate");
                fixture.define(Map.of(key, new SimpleResearch(method, new ResearchEffectList(List.of()))));
                final var instance = new ResearchInstance(method.createProgress());
                // Progress already full (the quest was done once), but the quest is not done now.
                instance.getProgress().getTasks().getFirst().addProgress(1f);
                team.getResearches().put(key, instance);
                ResearchdServerTickHandler.onServerTick(server);
                assertFalse(instance.isResearched());
                // Recording quest 0xa1 as completed in the team's progress lets the next tick
                // finish the research.
                progress.setCompleted(0xa1L, new Date());
                ResearchdServerTickHandler.onServerTick(server);
                assertTrue(instance.isResearched());
                assertThrows(IllegalArgumentException.class, () -> new QuestCompletedResearchMethod("00000000000000a"));
            } finally {
                ServerQuestFile.setInstance(null);
                FTBTeamsAPI._init(null);
            }
        }
    }

    @Test
    void teamPayloadsCarryASnapshotTakenOnTheServerThread() throws Exception {
        // The server is started before the fixture is made, so the fixture reuses it, and the
        // first payload below is expected to count as built on the server thread.
        TestHost.host().startServer(List.of());
        try (var fixture = new ResearchFixture()) {
            final var team = fixture.team("brirevik:x");
            final var payload = new SyncTeamPayload(team);
            team.getEffectData(RecipeUnlockEffectData.TYPE).blockedRecipes().clear();
            // assertNotSame shows that construction took a copy rather than keeping a reference.
            assertNotSame(team, payload.team());
            assertTrue(payload.team().getEffectData(RecipeUnlockEffectData.TYPE).contains(id("brirevik:x")));
            // Off the server thread the packet keeps the source.
            assertSame(team, CompletableFuture.supplyAsync(() -> new SyncTeamPayload(team).team()).get());
        }
    }
}
