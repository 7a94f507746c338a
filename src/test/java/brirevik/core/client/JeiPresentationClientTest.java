/*
 * Checks JEI presentation after client setup. A KubeJS client removal of paper keeps paper out of
 * JEI's item list and out of the generated infusion recipes, and the log reports the removal
 * counts and the Stargate subtype contracts. The TFMG coking category must lay out an empty second
 * fluid output when a recipe has a single fluid result.
 */
package brirevik.core.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import brirevik.core.TestHost;
import com.drmangotea.tfmg.integration.jei.category.CokingCategory;
import com.drmangotea.tfmg.recipes.CokingRecipe;
import com.jdte.common.jei.infusion.InfusionJeiRecipe;
import dev.latvian.mods.kubejs.plugin.builtin.event.RecipeViewerEvents;
import dev.latvian.mods.kubejs.recipe.viewer.*;
import dev.latvian.mods.kubejs.script.ScriptType;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.library.startup.JeiStarter;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.*;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

class JeiPresentationClientTest {
    @Test
    void kubeJsRemovalsFilterJeiAndCartoucheContractRuns() {
        TestHost.host().clientSetup();
        // Registered before JEI starts, so the removal applies while JEI builds its ingredient
        // list.
        RecipeViewerEvents.REMOVE_ENTRIES.listen(ScriptType.CLIENT, RecipeViewerEntryType.ITEM,
                event -> ((RemoveEntriesKubeEvent) event).remove(null, "minecraft:paper"));
        // Emerald containers turn water into paper and any other fluid into cod, so the water
        // recipe is the one that outputs paper and must be dropped.
        InfusionJeiRecipe.CONTAINERS.put(Items.EMERALD, fluid -> new ItemStack(fluid == Fluids.WATER ? Items.PAPER : Items.COD));
        final var items = JeiStarter.start().getAllIngredients(VanillaTypes.ITEM_STACK);
        // The non-empty check stops noneMatch from passing trivially on an empty list.
        assertTrue(items.stream().noneMatch(stack -> stack.is(Items.PAPER)) && !items.isEmpty());
        final var recipes = InfusionJeiRecipe.getStaticRecipes();
        assertTrue(recipes.stream().noneMatch(recipe -> recipe.outputStack().is(Items.PAPER)) && !recipes.isEmpty());
        final var log = TestHost.log();
        assertTrue(log.contains("JEI pre-construction presentation complete: 1 item stacks and 0 fluid stacks removed"));
        assertTrue(log.contains("Official JEI public-API presentation: ACTIVE (0 item stacks, 0 fluid stacks removed)"));
        // Generated is one more than retained, because the paper recipe is the single one filtered
        // out.
        assertTrue(log.contains("generated " + (recipes.size() + 1) + " recipes, retained " + recipes.size()));
        assertTrue(log.contains("Stargate cartouche subtype contract: ACTIVE (50 native cases"));
        assertTrue(log.contains("Stargate SymbolBlock subtype contract: ACTIVE (34 native cases"));

        // TFMG coking with a single fluid result lays out an empty second output.
        final List<Object> laid = new ArrayList<>();
        // Stub slot builder that records each ingredient it is given, in order.
        final var slot = new IRecipeSlotBuilder() {
            public <I> IRecipeSlotBuilder addIngredient(final IIngredientType<I> type, final I ingredient) {
                laid.add(ingredient);
                return this;
            }
        };
        final var creosote = new FluidStack(Fluids.WATER, 100);
        // NonNullList.of takes the default element first, so the results list holds only creosote,
        // and the layout must add EMPTY after it.
        new CokingCategory().setRecipe((role, x, y) -> slot, new CokingRecipe(NonNullList.of(FluidStack.EMPTY, creosote)), () -> true);
        assertEquals(List.of(creosote, FluidStack.EMPTY), laid);
    }
}
