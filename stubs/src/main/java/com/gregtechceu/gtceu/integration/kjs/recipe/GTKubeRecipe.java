// Stand-in for GregTech CEu's KubeJS recipe: its ids are placed under the recipe type's path.
package com.gregtechceu.gtceu.integration.kjs.recipe;

import dev.latvian.mods.kubejs.recipe.KubeRecipe;
import dev.latvian.mods.kubejs.recipe.RecipeTypeFunction;
import dev.latvian.mods.kubejs.util.KubeResourceLocation;
import net.minecraft.resources.ResourceLocation;

public class GTKubeRecipe extends KubeRecipe {
    public GTKubeRecipe(final RecipeTypeFunction type) {
        super(type);
    }

    @Override
    public KubeRecipe id(final KubeResourceLocation id) {
        this.id = ResourceLocation.fromNamespaceAndPath(id.wrapped().getNamespace(), type.id.getPath() + "/" + id.wrapped().getPath());
        return this;
    }
}
