// Stand-in for KubeJS's RecipeSchemaRegistry: the schemas plugins register by recipe type id.
package dev.latvian.mods.kubejs.recipe.schema;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RecipeSchemaRegistry {
    public final Map<ResourceLocation, RecipeSchema> schemas = new LinkedHashMap<>();

    public void register(final ResourceLocation id, final RecipeSchema schema) {
        schemas.put(id, schema);
    }
}
