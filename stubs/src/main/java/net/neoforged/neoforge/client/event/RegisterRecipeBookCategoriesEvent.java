// Stand-in for NeoForge's RegisterRecipeBookCategoriesEvent: mods map recipe types to recipe-book categories
// in the lookup map the host passes in.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Only the category-finder registration is here; NeoForge's event also registers book and
 * aggregate categories.
 */
public class RegisterRecipeBookCategoriesEvent extends Event implements IModBusEvent {
    private final Map<RecipeType<?>, Function<RecipeHolder<?>, RecipeBookCategories>> recipeCategoryLookups;

    public RegisterRecipeBookCategoriesEvent(
            final Map<RecipeType<?>, Function<RecipeHolder<?>, RecipeBookCategories>> recipeCategoryLookups) {
        this.recipeCategoryLookups = recipeCategoryLookups;
    }

    public void registerRecipeCategoryFinder(final RecipeType<?> type,
            final Function<RecipeHolder<?>, RecipeBookCategories> lookup) {
        this.recipeCategoryLookups.put(type, lookup);
    }
}
