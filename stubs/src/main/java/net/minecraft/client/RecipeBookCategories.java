// Stand-in for Minecraft's RecipeBookCategories: the recipe-book tabs a recipe can be filed under.
package net.minecraft.client;

public enum RecipeBookCategories {
    CRAFTING_SEARCH,
    CRAFTING_BUILDING_BLOCKS,
    CRAFTING_REDSTONE,
    CRAFTING_EQUIPMENT,
    CRAFTING_MISC,
    FURNACE_SEARCH,
    FURNACE_FOOD,
    FURNACE_BLOCKS,
    FURNACE_MISC,
    UNKNOWN
}
