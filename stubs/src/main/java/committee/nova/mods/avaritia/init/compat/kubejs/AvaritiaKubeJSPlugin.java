// Stand-in for Avaritia's KubeJS plugin: registers the schemas of Avaritia's recipe types.
package committee.nova.mods.avaritia.init.compat.kubejs;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.component.IngredientComponent;
import dev.latvian.mods.kubejs.recipe.component.ItemStackComponent;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchemaRegistry;
import net.minecraft.resources.ResourceLocation;

public class AvaritiaKubeJSPlugin {
    private static final RecipeKey<?> RESULT = ItemStackComponent.ITEM_STACK.outputKey("result");

    public void registerRecipeSchemas(final RecipeSchemaRegistry registry) {
        // These schemas hold only the result key, unlike Avaritia's, whose crafting recipes also
        // take their ingredients or pattern.
        registry.register(id("shaped_extreme_craft"), new RecipeSchema(RESULT));
        registry.register(id("shapeless_extreme_craft"), new RecipeSchema(RESULT));
        registry.register(id("compressor"), new RecipeSchema(RESULT));
        registry.register(id("infinity_catalyst_craft"), new RecipeSchema(RESULT));
        registry.register(id("eternal_singularity_craft"), new RecipeSchema(RESULT));
        registry.register(id("extreme_smithing"), new RecipeSchema(RESULT, ItemStackComponent.ITEM_STACK.inputKey("template"),
                ItemStackComponent.ITEM_STACK.inputKey("base"), ItemStackComponent.ITEM_STACK.inputKey("addition")));
        registry.register(id("extreme_smelting"), new RecipeSchema(RESULT, IngredientComponent.INGREDIENT.inputKey("ingredient")));
    }

    private static ResourceLocation id(final String path) {
        return ResourceLocation.fromNamespaceAndPath("avaritia", path);
    }
}
