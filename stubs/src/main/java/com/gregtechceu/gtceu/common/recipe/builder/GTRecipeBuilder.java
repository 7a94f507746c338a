// Stand-in for GregTech CEu's GTRecipeBuilder: writes a GT recipe out as datapack JSON.
package com.gregtechceu.gtceu.common.recipe.builder;

import com.google.gson.JsonObject;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;
import net.minecraft.resources.ResourceLocation;

public class GTRecipeBuilder {
    private final GTRecipe recipe;
    private final GTRecipeType type;
    private ResourceLocation id;

    public GTRecipeBuilder(final GTRecipe recipe, final GTRecipeType type) {
        this.recipe = recipe;
        this.type = type;
        this.id = recipe.id;
    }

    public GTRecipeBuilder id(final ResourceLocation id) {
        this.id = id;
        return this;
    }

    /**
     * Writes only id, type, duration and string data in this stub; GTCEu's recipe JSON also holds
     * inputs, outputs and conditions.
     */
    public void toJson(final JsonObject json) {
        json.addProperty("id", id.toString());
        json.addProperty("recipe_type", type.registryName.toString());
        json.addProperty("duration", recipe.duration);
        final JsonObject data = new JsonObject();
        for (final String key : recipe.data.getAllKeys()) data.addProperty(key, recipe.data.getString(key));
        json.add("data", data);
    }
}
