/*
 * Produces research-station recipe JSON through GT's own research-recipe generator and pins
 * station recipes to IDs under brirevik:research_station/. stationRecipe builds a station research
 * entry and passes it to createDefaultResearchRecipe with a RecipeOutput that captures the
 * generated recipe. It then serializes the single research-station recipe it receives under the
 * delivery ID. assignStationId gives a KubeJS station recipe its ID and saves it.
 */
package brirevik.core.compat;

import com.google.gson.JsonObject;
import com.gregtechceu.gtceu.api.recipe.ResearchRecipeBuilder;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import com.gregtechceu.gtceu.common.recipe.builder.GTRecipeBuilder;
import com.gregtechceu.gtceu.data.recipe.GTRecipeTypes;
import com.gregtechceu.gtceu.utils.ResearchManager;

import dev.latvian.mods.kubejs.recipe.KubeRecipe;
import dev.latvian.mods.kubejs.util.KubeResourceLocation;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;

public final class GtStationResearchRecipes {
    private GtStationResearchRecipes() {
    }

    /**
     * The delivery ID has to be "brirevik:research_station/...". GT is handed that ID without the
     * prefix, and the recipe's resulting ID must equal the full delivery ID; otherwise the GT ID
     * mapping no longer matches and the call throws before saving.
     */
    public static void assignStationId(KubeRecipe recipe, ResourceLocation deliveryId) {
        String prefix = "research_station/";
        // For example, brirevik:research_station/foo passes this check, while any other namespace,
        // a path without the prefix, or a recipe type other than the station type throws.
        if (!recipe.type.id.equals(ResourceLocation.parse("gtceu:research_station"))
            || !deliveryId.getNamespace().equals("brirevik")
            || !deliveryId.getPath().startsWith(prefix)) {
            throw new IllegalArgumentException("Unreviewed station recipe identity");
        }
        recipe.id(new KubeResourceLocation(deliveryId.withPath(
            deliveryId.getPath().substring(prefix.length()))));
        // This check runs before save, so a recipe whose ID is not the delivery ID is never saved.
        if (!deliveryId.equals(recipe.id)) {
            throw new IllegalStateException("Native GT station identity changed");
        }
        recipe.save();
    }

    public static JsonObject stationRecipe(
        ItemStack held, int cwu, ResourceLocation deliveryId
    ) {
        // Defaults to 2048 EU/t when the caller gives no energy value.
        return stationRecipe(held, cwu, 2048L, deliveryId);
    }

    public static JsonObject stationRecipe(
        ItemStack held, int cwu, long eu, ResourceLocation deliveryId
    ) {
        // The entry's research ID, item, fluid, data stack, duration, EU/t and CWU/t are all
        // passed to the generator below.
        var entry = new ResearchRecipeBuilder.StationRecipeBuilder()
            .researchStack(held).CWUt(cwu).EUt(eu).build();
        // A one-element array lets the anonymous output hand its result back; the slot stays null
        // if accept is never called.
        final JsonObject[] result = new JsonObject[1];
        ResearchManager.createDefaultResearchRecipe(
            GTRecipeTypes.ASSEMBLY_LINE_RECIPES, entry.researchId(),
            entry.researchItem(), entry.researchFluid(), entry.dataStack(),
            entry.duration(), entry.EUt(), entry.CWUt(),
            new RecipeOutput() {
                @Override
                public Advancement.Builder advancement() {
                    // Supplies a plain recipe advancement builder; accept never uses the
                    // advancement it receives.
                    return Advancement.Builder.recipeAdvancement();
                }

                @Override
                public void accept(
                    ResourceLocation ignored,
                    Recipe<?> generated,
                    AdvancementHolder advancement,
                    ICondition... conditions
                ) {
                    // Rejects a second call, a recipe that is not a GTRecipe, any recipe type
                    // other than the station type, and any load conditions, so at most one
                    // unconditional station recipe is captured.
                    if (result[0] != null || !(generated instanceof GTRecipe recipe)
                        || recipe.recipeType != GTRecipeTypes.RESEARCH_STATION_RECIPES
                        || conditions.length != 0) {
                        throw new IllegalStateException(
                            "Unexpected native station recipe output");
                    }
                    JsonObject json = new JsonObject();
                    // Serializes under deliveryId; the ID the generator passes to accept is
                    // ignored.
                    new GTRecipeBuilder(recipe, GTRecipeTypes.RESEARCH_STATION_RECIPES)
                        .id(deliveryId).toJson(json);
                    // Writes the type explicitly as the research-station recipe type.
                    json.addProperty("type", "gtceu:research_station");
                    result[0] = json;
                }
            });
        // Returns null if accept was not called before createDefaultResearchRecipe returned.
        return result[0];
    }
}
