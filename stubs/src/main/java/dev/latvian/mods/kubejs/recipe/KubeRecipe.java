// Stand-in for KubeJS's KubeRecipe: a recipe a script builds, with its type and id, saved into the recipe list.
package dev.latvian.mods.kubejs.recipe;

import dev.latvian.mods.kubejs.util.KubeResourceLocation;
import net.minecraft.resources.ResourceLocation;

public class KubeRecipe {
    public RecipeTypeFunction type;
    public ResourceLocation id;
    private boolean saved;

    public KubeRecipe(final RecipeTypeFunction type) {
        this.type = type;
    }

    public KubeRecipe id(final KubeResourceLocation id) {
        this.id = id.wrapped();
        return this;
    }

    public KubeRecipe save() {
        saved = true;
        return this;
    }

    public boolean isSaved() {
        return saved;
    }
}
