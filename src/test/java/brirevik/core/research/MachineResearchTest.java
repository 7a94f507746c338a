/*
 * Checks that machine block entities from several mods run a recipe only when the team tied to the
 * machine has not got that recipe locked. Each test builds a ResearchFixture, installs its recipes
 * through fixture.recipes and makes a machine bound to the fixture's overworld. It then names a
 * team, either as the placer through ResearchdApi.setPlacedBy or as a pushed RecipeFilterContext,
 * ticks the machine and reads its output slot. Try-with-resources closes the fixture, so the
 * recipes, teams and research definitions it added are removed before the next test.
 */
package brirevik.core.research;

import static brirevik.core.research.ResearchFixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.machines.MachineBlockEntity;
import aztech.modern_industrialization.machines.components.CrafterComponent;
import aztech.modern_industrialization.machines.recipe.MachineRecipe;

import com.portingdeadmods.researchd.api.RecipeFilterContext;
import com.portingdeadmods.researchd.api.ResearchdApi;
import com.portingdeadmods.researchd.api.research.ResearchInstance;
import com.portingdeadmods.researchd.api.research.effects.ResearchEffectList;
import com.portingdeadmods.researchd.events.common.ResearchdServerTickHandler;
import com.portingdeadmods.researchd.impl.research.SimpleResearch;
import com.portingdeadmods.researchd.impl.research.effect.data.RecipeUnlockEffectData;
import com.portingdeadmods.researchd.impl.research.method.AndResearchMethod;
import com.smashingmods.alchemistry.common.block.compactor.CompactorBlockEntity;
import com.smashingmods.alchemistry.common.block.fusion.FusionControllerBlockEntity;
import com.smashingmods.alchemistry.common.recipe.CompactorRecipe;
import com.smashingmods.alchemistry.common.recipe.FusionRecipe;
import com.smashingmods.alchemylib.api.blockentity.processing.AbstractProcessingBlockEntity;
import com.st0x0ef.stellaris.common.blocks.entities.machines.RocketStationEntity;
import com.st0x0ef.stellaris.common.data.recipes.RocketStationRecipe;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

import org.junit.jupiter.api.Test;

/** Machines that check the research of the team that placed them (G2, G5, G6, G11). */
class MachineResearchTest {
    /**
     * x 3 and z 5 both fall in 0..15, so this position lies in chunk (0, 0), which the furnace
     * test relies on when it puts the furnace into that chunk's block-entity map.
     */
    private static final BlockPos POS = new BlockPos(3, 64, 5);

    /**
     * One machine is ticked first under a team that has brirevik:mi/coal locked and then under a
     * team with nothing locked, so only the placer changes between the two calls and only the
     * second call may start the recipe.
     */
    @Test
    void modernIndustrializationCraftersRunOnlyResearchedRecipes() {
        try (var fixture = new ResearchFixture()) {
            final var type = RecipeType.<MachineRecipe>simple(id("modern_industrialization:macerator"));
            final var recipe = new RecipeHolder<>(id("brirevik:mi/coal"), new MachineRecipe(type, Ingredient.of(Items.COAL), new ItemStack(Items.DIAMOND), 2));
            fixture.recipes(recipe);
            final var machine = new MachineBlockEntity(null, POS, Blocks.STONE.defaultBlockState());
            machine.setLevel(fixture.level);
            // The crafter reaches its machine through the supplier, so whichever placer is set on
            // machine later is the one each tickRecipe call sees; the first supplier returns a
            // constant 32L.
            final var crafter = new CrafterComponent(() -> 32L, () -> machine, type);
            crafter.input = new ItemStack(Items.COAL, 4);
            ResearchdApi.setPlacedBy(machine, fixture.team("brirevik:mi/coal").getId());
            // fixture.team("brirevik:mi/coal") blocks exactly the id of the only recipe of this
            // type, so tickRecipe must return false.
            assertFalse(crafter.tickRecipe());
            ResearchdApi.setPlacedBy(machine, fixture.team().getId());
            // A fresh team with no locks makes the same call succeed, which shows that the
            // placer's team decides the outcome.
            assertTrue(crafter.tickRecipe());
            // A running Createch recipe that a reload removed stops before progress.
            fixture.recipes();
            // fixture.recipes() with no arguments rebuilds the list from the fixture's snapshot,
            // which drops brirevik:mi/coal. With the recipe gone, tickRecipe must return false and
            // no diamond may reach the output.
            assertFalse(crafter.tickRecipe());
            assertTrue(crafter.output.isEmpty());
        }
    }

    /**
     * Three recipes are installed: two under brirevik:greate/suppliers and one
     * alchemistry:compactor id. Ticked with no team context, the fusion controller and the
     * compactor make nothing from iron. Pushing an open team through ticked lets the fusion run,
     * and the compactor's coal recipe runs with no team at all.
     */
    @Test
    void alchemistrySuppliersNeedATeamFrameThatResearchedThem() {
        try (var fixture = new ResearchFixture()) {
            fixture.recipes(new RecipeHolder<>(id("brirevik:greate/suppliers/rhodium_fusion"), new FusionRecipe(
                    id("brirevik:greate/suppliers/rhodium_fusion"), Ingredient.of(Items.IRON_INGOT), new ItemStack(Items.DIAMOND))),
                    new RecipeHolder<>(id("brirevik:greate/suppliers/rhodium_compaction"), new CompactorRecipe(
                    id("brirevik:greate/suppliers/rhodium_compaction"), Ingredient.of(Items.IRON_INGOT), new ItemStack(Items.DIAMOND))),
                    new RecipeHolder<>(id("alchemistry:compactor/coal"), new CompactorRecipe(
                    id("alchemistry:compactor/coal"), Ingredient.of(Items.COAL), new ItemStack(Items.DIAMOND))));
            final var fusion = new FusionControllerBlockEntity(null, POS, Blocks.STONE.defaultBlockState());
            fusion.setLevel(fixture.level);
            fusion.setFormed(true);
            // Four iron ingots go into the fusion input; the single open-team tick below is
            // expected to yield exactly one diamond.
            fusion.input = new ItemStack(Items.IRON_INGOT, 4);
            // rhodium_fusion without a frame: nothing is made.
            fusion.tick();
            assertTrue(fusion.output.isEmpty());
            // ticked pushes the fresh team's id for a single tick; that team blocks nothing, so
            // the fusion recipe runs once and the output count is 1.
            assertEquals(1, ticked(fusion, fixture.team().getId(), fixture.level).getCount());
            // The compactor alike; an id outside the owned list runs without any frame.
            final var compactor = new CompactorBlockEntity(null, POS, Blocks.STONE.defaultBlockState());
            compactor.setLevel(fixture.level);
            compactor.input = new ItemStack(Items.IRON_INGOT, 1);
            // No placer is set and no context is pushed, so the iron input, which matches
            // rhodium_compaction, must produce nothing.
            compactor.tick();
            assertTrue(compactor.output.isEmpty());
            // Swapping the input to coal selects alchemistry:compactor/coal, and the same tick
            // without a context now yields a diamond.
            compactor.input = new ItemStack(Items.COAL, 1);
            compactor.tick();
            assertEquals(Items.DIAMOND, compactor.output.getItem());
        }
    }

    /**
     * Runs one tick of machine with team and level pushed as the recipe-filter context and returns
     * its output slot. The pop sits in finally, so an exception from tick cannot leave the pushed
     * context behind for later calls.
     */
    private static ItemStack ticked(final AbstractProcessingBlockEntity machine, final UUID team, final Level level) {
        RecipeFilterContext.push(team, level);
        try {
            machine.tick();
        } finally {
            RecipeFilterContext.pop();
        }
        return machine.output;
    }

    /**
     * The furnace first ticks while its owner's team has brirevik:smelting/coal locked, and the
     * result slot stays empty. The lock list is then emptied, and a research with no tasks is
     * defined and handed to the team, so one server tick marks it researched. The next furnace
     * tick must then smelt, so the failed match from the first tick must not be reused.
     */
    @Test
    void fastFurnaceCacheFollowsTheOwnersResearch() {
        try (var fixture = new ResearchFixture()) {
            fixture.recipes(new RecipeHolder<>(id("brirevik:smelting/coal"),
                    new SmeltingRecipe(Ingredient.of(Items.COAL), new ItemStack(Items.DIAMOND), 1)));
            final var team = fixture.team("brirevik:smelting/coal");
            final var furnace = new FurnaceBlockEntity(POS, Blocks.STONE.defaultBlockState());
            furnace.setLevel(fixture.level);
            // The furnace goes into chunk (0, 0)'s block-entity map so that lookups at POS find
            // it; close() does not undo this, hence the removal at the end.
            fixture.level.getChunk(0, 0).getBlockEntities().put(POS, furnace);
            ResearchdApi.setPlacedBy(furnace, team.getId());
            // Slot 0 is the furnace input; slot 2, read by the assertions, is the result.
            furnace.setItem(0, new ItemStack(Items.COAL, 4));
            AbstractFurnaceBlockEntity.serverTick(fixture.level, POS, furnace.getBlockState(), furnace);
            assertTrue(furnace.getItem(2).isEmpty());
            // The team researches the unlock: the failed-match cache is dropped and the furnace smelts.
            team.getEffectData(RecipeUnlockEffectData.TYPE).blockedRecipes().clear();
            final var key = ResearchFixture.research("brirevik:smelting");
            fixture.define(Map.of(key, new SimpleResearch(new AndResearchMethod(List.of()), new ResearchEffectList(List.of()))));
            // An AndResearchMethod over an empty list has no tasks to wait for, so the next server
            // tick can mark this instance researched, as the following assertion checks.
            team.getResearches().put(key, new ResearchInstance(new AndResearchMethod(List.of()).createProgress()));
            ResearchdServerTickHandler.onServerTick(fixture.level.getServer());
            assertTrue(team.getResearches().get(key).isResearched());
            // Same tick as before, now expected to put a diamond into slot 2.
            AbstractFurnaceBlockEntity.serverTick(fixture.level, POS, furnace.getBlockState(), furnace);
            assertEquals(Items.DIAMOND, furnace.getItem(2).getItem());
            // Removed here because close() only restores recipes, teams and definitions.
            fixture.level.getChunk(0, 0).getBlockEntities().remove(POS);
        }
    }

    /**
     * The station has one iron ingot in its parts. Under a placer team without the launch research
     * it builds nothing, and after a researched instance of
     * brirevik:spc_04_integrated_launch_vehicle is put on the team, the same tick yields the
     * elytra. A second station, with no placer and ticked on a client level, also shows the
     * elytra.
     */
    @Test
    void rocketStationBuildsTheRocketOnlyAfterLaunchResearch() {
        try (var fixture = new ResearchFixture()) {
            // NonNullList.of takes Ingredient.EMPTY as the default element, so the recipe's
            // ingredient list holds just the iron ingot.
            fixture.recipes(new RecipeHolder<>(id("stellaris:rocket"), new RocketStationRecipe(
                    NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.IRON_INGOT)), new ItemStack(Items.ELYTRA))));
            final var team = fixture.team();
            final var station = new RocketStationEntity(null, POS, Blocks.STONE.defaultBlockState());
            station.setLevel(fixture.level);
            station.parts.add(new ItemStack(Items.IRON_INGOT));
            ResearchdApi.setPlacedBy(station, team.getId());
            station.tick(fixture.level);
            assertTrue(station.getOutput().isEmpty());
            final var launch = new ResearchInstance(new AndResearchMethod(List.of()).createProgress());
            // setResearched(1L) marks the instance done directly instead of completing it through
            // a server tick.
            launch.setResearched(1L);
            team.getResearches().put(ResearchFixture.research("brirevik:spc_04_integrated_launch_vehicle"), launch);
            station.tick(fixture.level);
            assertEquals(Items.ELYTRA, station.getOutput().getItem());
            // The client shows what matches.
            final var client = ResearchFixture.client();
            client.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("stellaris:rocket"),
                    new RocketStationRecipe(NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.IRON_INGOT)), new ItemStack(Items.ELYTRA)))));
            final var shown = new RocketStationEntity(null, POS, Blocks.STONE.defaultBlockState());
            shown.parts.add(new ItemStack(Items.IRON_INGOT));
            // No placer is set on this station and it is ticked with the client level, yet the
            // elytra still appears, so the research gate does not hide the match on the client.
            shown.tick(client);
            assertEquals(Items.ELYTRA, shown.getOutput().getItem());
        }
    }
}
