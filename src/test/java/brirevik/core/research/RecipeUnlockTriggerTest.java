/*
 * Registers three listeners for one player on a RecipeUnlockedTrigger, two waiting on test:r1 and
 * one on test:r2, fires the trigger for a recipe with id test:r1 and checks that only the two r1
 * criteria are awarded. It then reads SimpleCriterionTrigger's players map by reflection to
 * confirm that the player's listener set is a RecipeListenerIndex holding all three, with two
 * under r1.
 */
package brirevik.core.research;

import static brirevik.core.research.ResearchFixture.crafting;
import static brirevik.core.research.ResearchFixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brirevik.core.compat.RecipeListenerIndex;

import java.util.Map;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** G15: the recipe-unlock trigger visits only the listeners waiting on the unlocked recipe. */
class RecipeUnlockTriggerTest {
    @Test
    void triggerVisitsOnlyTheUnlockedRecipesListeners() throws Exception {
        try (var fixture = new ResearchFixture()) {
            final var player = new ServerPlayer(fixture.level);
            final var trigger = new RecipeUnlockedTrigger();
            final var advancements = player.getAdvancements();
            trigger.addPlayerListener(advancements, new CriterionTrigger.Listener<>(
                    new RecipeUnlockedTrigger.TriggerInstance(id("test:r1")), id("test:first"), "has_r1"));
            trigger.addPlayerListener(advancements, new CriterionTrigger.Listener<>(
                    new RecipeUnlockedTrigger.TriggerInstance(id("test:r1")), id("test:second"), "has_r1"));
            trigger.addPlayerListener(advancements, new CriterionTrigger.Listener<>(
                    new RecipeUnlockedTrigger.TriggerInstance(id("test:r2")), id("test:third"), "has_r2"));
            // crafting builds a recipe whose id is test:r1; coal and diamond only fill its
            // ingredient and result.
            trigger.trigger(player, crafting("test:r1", Items.COAL, Items.DIAMOND));
            assertTrue(advancements.isAwarded(id("test:first"), "has_r1"));
            assertTrue(advancements.isAwarded(id("test:second"), "has_r1"));
            assertFalse(advancements.isAwarded(id("test:third"), "has_r2"));
            // The player's listener set is the recipe index, whose r1 bucket holds the two visited.
            final var players = SimpleCriterionTrigger.class.getDeclaredField("players");
            players.setAccessible(true);
            final var index = (RecipeListenerIndex<Object, ?>) ((Map<?, ?>) players.get(trigger)).get(advancements);
            // size counts every listener across buckets, 3 here, while candidates(test:r1) returns
            // only the 2 in that bucket; the r2 listener is stored but is not a candidate.
            assertEquals(3, index.size());
            assertEquals(2, index.candidates(id("test:r1")).size());
        }
    }
}
