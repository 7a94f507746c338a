// Stand-in for Create's RecipeApplier: applies a processing recipe to a whole stack (fans, belts), one roll per item.
package com.simibubi.create.foundation.recipe;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public final class RecipeApplier {
    private RecipeApplier() {
    }

    /** The results for every item of the input, merged by kind; the input itself is used up. */
    public static List<ItemStack> applyRecipeOn(final Level level, final ItemStack input, final Recipe<?> recipe,
            final boolean returnProcessingRemainder) {
        final List<ItemStack> results = new ArrayList<>();
        if (!(recipe instanceof ProcessingRecipe<?, ?> processing)) {
            return results;
        }
        for (int i = 0; i < input.getCount(); i++) {
            for (final ItemStack rolled : processing.rollResults(level.getRandom())) {
                results.stream().filter(stack -> ItemStack.isSameItemSameComponents(stack, rolled)).findFirst()
                        .ifPresentOrElse(stack -> stack.grow(rolled.getCount()), () -> results.add(rolled));
            }
        }
        input.setCount(0);
        return results;
    }
}
