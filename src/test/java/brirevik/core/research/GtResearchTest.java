/*
 * Checks that a GregTech machine's recipe check depends on the research of the team that placed
 * it. check builds a bare machine entity at the origin on the given level, records the placing
 * team when one is given, and runs GregTech's condition check on a recipe with the given id and no
 * conditions of its own. The test compares teams made by ResearchFixture, on the server level and
 * on a client level.
 */
package brirevik.core.research;

import static brirevik.core.research.ResearchFixture.crafting;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gregtechceu.gtceu.api.blockentity.MetaMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.ActionResult;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import com.portingdeadmods.researchd.api.ResearchdApi;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** G1: a GT machine checks its placing team's research before running a recipe. */
class GtResearchTest {
    /**
     * team is passed as Object and cast to UUID; when null, no placer is recorded, as in the
     * client case.
     */
    private static ActionResult check(final Level level, final Object team, final String recipe) {
        final var holder = new MetaMachineBlockEntity(null, BlockPos.ZERO, Blocks.STONE.defaultBlockState());
        holder.setLevel(level);
        if (team != null) ResearchdApi.setPlacedBy(holder, (java.util.UUID) team);
        return RecipeHelper.checkConditions(new GTRecipe(ResearchFixture.id(recipe), List.of()),
                new RecipeLogic(holder.getMetaMachine()));
    }

    @Test
    void placingTeamResearchDecides() {
        try (var fixture = new ResearchFixture()) {
            // The team made with brirevik:x is the one expected to be refused that recipe, while
            // the plain team is expected to pass.
            final var locked = fixture.team("brirevik:x").getId();
            final var open = fixture.team().getId();
            // brirevik:x is not loaded: a Createch recipe fails closed, another namespace runs as GT decides.
            assertEquals(ActionResult.FAIL_NO_REASON, check(fixture.level, open, "brirevik:x"));
            assertEquals(ActionResult.SUCCESS, check(fixture.level, open, "gtceu:y"));
            // Once a crafting recipe with that id is loaded, the answer depends on the placing
            // team.
            fixture.recipes(crafting("brirevik:x", Items.COAL, Items.DIAMOND));
            assertEquals(ActionResult.FAIL_NO_REASON, check(fixture.level, locked, "brirevik:x"));
            assertEquals(ActionResult.SUCCESS, check(fixture.level, open, "brirevik:x"));
            // The client keeps GT's own answer.
            assertEquals(ActionResult.SUCCESS, check(ResearchFixture.client(), null, "brirevik:absent"));
        }
    }
}
