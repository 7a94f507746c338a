// Stand-in for KubeJS's RecipeSchema: the fields of a recipe type and the argument orders scripts may use.
package dev.latvian.mods.kubejs.recipe.schema;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import java.util.ArrayList;
import java.util.List;

public class RecipeSchema {
    public final List<RecipeKey<?>> keys;
    public final List<List<RecipeKey<?>>> constructors = new ArrayList<>();

    public RecipeSchema(final RecipeKey<?>... keys) {
        this.keys = List.of(keys);
    }

    public RecipeSchema constructor(final RecipeKey<?>... keys) {
        constructors.add(List.of(keys));
        return this;
    }
}
