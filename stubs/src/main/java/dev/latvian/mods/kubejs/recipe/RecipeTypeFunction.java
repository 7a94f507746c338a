// Stand-in for KubeJS's RecipeTypeFunction: a recipe type as scripts see it, with its id.
package dev.latvian.mods.kubejs.recipe;

import net.minecraft.resources.ResourceLocation;

public class RecipeTypeFunction {
    public final ResourceLocation id;

    public RecipeTypeFunction(final ResourceLocation id) {
        this.id = id;
    }
}
