// Stand-in for Minecraft's RecipeOutput: where data generation sends the recipes it builds.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

public interface RecipeOutput {
    /** The advancement builder recipes start their unlock advancement from. */
    default net.minecraft.advancements.Advancement.Builder advancement() {
        return net.minecraft.advancements.Advancement.Builder.recipeAdvancement();
    }

    /** Takes the recipe with its (possibly null) advancement and load conditions. */
    void accept(ResourceLocation id, Recipe<?> recipe, net.minecraft.advancements.AdvancementHolder advancement,
            net.neoforged.neoforge.common.conditions.ICondition... conditions);

    default void accept(final ResourceLocation id, final Recipe<?> recipe) {
        accept(id, recipe, null);
    }
}
