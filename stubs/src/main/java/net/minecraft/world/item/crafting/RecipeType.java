// Stand-in for Minecraft's RecipeType: the kind of a recipe (crafting, smelting...), registered in RECIPE_TYPE.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = simple(ResourceLocation.withDefaultNamespace("crafting"));
    RecipeType<SmeltingRecipe> SMELTING = simple(ResourceLocation.withDefaultNamespace("smelting"));

    static <T extends Recipe<?>> RecipeType<T> simple(final ResourceLocation id) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return id.toString();
            }
        };
    }
}
