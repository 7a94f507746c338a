/*
 * Checks the helpers that KubeJS recipe scripts call, plus two recipe-loading hooks. It covers an
 * exact item-output matcher built from id strings, ids assigned to research-station and
 * circuit-assembler recipes, the JSON of a generated station recipe, discovery that skips null
 * recipe entries, and the schema registered for one Avaritia recipe type. The second test feeds
 * each helper input it does not accept and expects IllegalArgumentException.
 */
package brirevik.core.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.gregtechceu.gtceu.integration.kjs.recipe.GTKubeRecipe;
import committee.nova.mods.avaritia.init.compat.kubejs.AvaritiaKubeJSPlugin;
import dev.latvian.mods.kubejs.recipe.RecipeTypeFunction;
import dev.latvian.mods.kubejs.recipe.RecipesKubeEvent;
import dev.latvian.mods.kubejs.recipe.component.IngredientComponent;
import dev.latvian.mods.kubejs.recipe.match.ItemMatch;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchemaRegistry;
import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class KubeJsScriptCallsTest {
    @Test
    void scriptCallsAndRecipeLoading() {
        // Two ids are given and the call succeeds; the resulting match accepts an apple stack and
        // rejects coal, which is not in the list.
        final var match = (ItemMatch) ExactItemOutputMatch.of(new String[] {"minecraft:apple", "minecraft:missing"}).match();
        assertTrue(match.matches(null, new ItemStack(Items.APPLE), false));
        assertFalse(match.matches(null, new ItemStack(Items.COAL), false));

        final var station = new GTKubeRecipe(new RecipeTypeFunction(ResourceLocation.parse("gtceu:research_station")));
        // Assigning an id under brirevik:research_station/ marks the recipe saved; the refusal
        // test shows that an id under another path throws.
        GtStationResearchRecipes.assignStationId(station, ResourceLocation.parse("brirevik:research_station/hpca"));
        assertTrue(station.isSaved());
        // Only the recipe type and the given id are checked in the generated JSON.
        final var json = GtStationResearchRecipes.stationRecipe(new ItemStack(Items.APPLE), 16, ResourceLocation.parse("brirevik:research_station/apple"));
        assertEquals("gtceu:research_station", json.get("type").getAsString());
        assertEquals("brirevik:research_station/apple", json.get("id").getAsString());
        final var assembler = new GTKubeRecipe(new RecipeTypeFunction(ResourceLocation.parse("gtceu:circuit_assembler")));
        final var id = ResourceLocation.parse("brirevik:assembler/greate_computation/hpca_bridge_component");
        // For a circuit-assembler recipe, the given id is set on the recipe's id field as it is.
        GtComputationRecipeIdentity.preserveAssemblerId(assembler, id);
        assertEquals(id, assembler.id);

        final var recipes = new HashMap<ResourceLocation, com.google.gson.JsonElement>();
        recipes.put(ResourceLocation.parse("a:kept"), JsonParser.parseString("{\"type\":\"minecraft:smelting\"}"));
        // A JsonNull value marks a deleted recipe: discovery leaves it out of originalRecipes, so
        // only a:kept remains.
        recipes.put(ResourceLocation.parse("a:deleted"), JsonNull.INSTANCE);
        final var event = new RecipesKubeEvent();
        event.discoverRecipes(null, recipes);
        assertEquals(java.util.Set.of(ResourceLocation.parse("a:kept")), event.originalRecipes.keySet());

        final var schemas = new RecipeSchemaRegistry();
        new AvaritiaKubeJSPlugin().registerRecipeSchemas(schemas);
        // keys.get(1) is the schema's second key; its component must be the plain ingredient
        // component.
        assertEquals(IngredientComponent.INGREDIENT, schemas.schemas.get(ResourceLocation.parse("avaritia:extreme_smithing")).keys.get(1).component());
    }

    @Test
    void scriptCallsRefuseUnreviewedInput() {
        // A leading # makes the id a tag reference, which the exact matcher refuses.
        assertThrows(IllegalArgumentException.class, () -> ExactItemOutputMatch.of(new String[] {"#minecraft:logs"}));
        assertThrows(IllegalArgumentException.class, () -> GtStationResearchRecipes.assignStationId(
                new GTKubeRecipe(new RecipeTypeFunction(ResourceLocation.parse("gtceu:research_station"))), ResourceLocation.parse("brirevik:other/x")));
        // gtceu:assembler is not the circuit-assembler type accepted above, so preserving the id
        // throws even though the id is in the brirevik namespace.
        assertThrows(IllegalArgumentException.class, () -> GtComputationRecipeIdentity.preserveAssemblerId(
                new GTKubeRecipe(new RecipeTypeFunction(ResourceLocation.parse("gtceu:assembler"))), ResourceLocation.parse("brirevik:x")));
    }
}
