/*
 * Swaps the schema that Avaritia's KubeJS plugin registers at the sixth
 * RecipeSchemaRegistry.register call in registerRecipeSchemas. The replacement declares template,
 * base and addition as Ingredient inputs and result as an ItemStack output. The registered id is
 * left untouched.
 */
package brirevik.core.mixin.compat;

import committee.nova.mods.avaritia.init.compat.kubejs.AvaritiaKubeJSPlugin;

import dev.latvian.mods.kubejs.recipe.RecipeKey;
import dev.latvian.mods.kubejs.recipe.component.IngredientComponent;
import dev.latvian.mods.kubejs.recipe.component.ItemStackComponent;
import dev.latvian.mods.kubejs.recipe.schema.RecipeSchema;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@SuppressWarnings("UnstableApiUsage")
@Mixin(value = AvaritiaKubeJSPlugin.class, remap = false)
public abstract class AvaritiaExtremeSmithingSchemaMixin {
    /**
     * The key strings are the recipe property names KubeJS reads and writes for this schema.
     */
    private static final RecipeKey<ItemStack> RESULT = ItemStackComponent.ITEM_STACK.outputKey("result");
    private static final RecipeKey<Ingredient> TEMPLATE = IngredientComponent.INGREDIENT.inputKey("template");
    private static final RecipeKey<Ingredient> BASE = IngredientComponent.INGREDIENT.inputKey("base");
    private static final RecipeKey<Ingredient> ADDITION = IngredientComponent.INGREDIENT.inputKey("addition");

    /**
     * Built once at class initialization; constructor fixes the script argument order as result,
     * then template, base, addition, all required.
     */
    private static final RecipeSchema EXTREME_SMITHING_SCHEMA = new RecipeSchema(
            RESULT,
            TEMPLATE,
            BASE,
            ADDITION
    ).constructor(
            RESULT,
            TEMPLATE,
            BASE,
            ADDITION
    );

    /**
     * ordinal = 5 counts matching register invocations from zero, so the sixth call is targeted;
     * index = 1 replaces only the schema argument. If the plugin's register calls are reordered, a
     * different schema would be swapped.
     */
    @ModifyArg(
            method = "registerRecipeSchemas",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/latvian/mods/kubejs/recipe/schema/RecipeSchemaRegistry;register(Lnet/minecraft/resources/ResourceLocation;Ldev/latvian/mods/kubejs/recipe/schema/RecipeSchema;)V",
                    ordinal = 5
            ),
            index = 1,
            require = 1
    )
    private RecipeSchema brirevik$useIngredientAwareExtremeSmithingSchema(RecipeSchema original) {
        // The incoming schema is ignored entirely; the same shared instance is returned every
        // time.
        return EXTREME_SMITHING_SCHEMA;
    }
}
