// Stand-in for KubeJS's RecipesKubeEvent: reads the datapack recipe JSON before scripts edit recipes.
package dev.latvian.mods.kubejs.recipe;

import com.google.gson.JsonElement;
import dev.latvian.mods.kubejs.core.RecipeManagerKJS;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RecipesKubeEvent {
    public final Map<ResourceLocation, String> originalRecipes = new LinkedHashMap<>();

    public void discoverRecipes(final RecipeManagerKJS manager, final Map<ResourceLocation, JsonElement> recipes) {
        recipes.forEach((id, json) -> originalRecipes.put(id, json.getAsJsonObject().get("type").getAsString()));
    }
}
