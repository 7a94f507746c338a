// Stand-in for Minecraft's ServerRecipeBook: the recipes a player has unlocked, loaded from saved ids.
package net.minecraft.stats;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

public class ServerRecipeBook {
    private final Set<ResourceLocation> known = new LinkedHashSet<>();

    public void loadRecipes(final ListTag entries, final Consumer<RecipeHolder<?>> consumer, final RecipeManager manager) {
        for (int index = 0; index < entries.size(); index++) {
            final ResourceLocation id = ResourceLocation.parse(entries.getString(index));
            // Ids with no matching recipe are skipped silently here, while Minecraft's
            // ServerRecipeBook logs an error for each one.
            manager.byKey(id).ifPresent(consumer);
        }
    }

    public void add(final RecipeHolder<?> recipe) {
        known.add(recipe.id());
    }

    public Set<ResourceLocation> known() {
        return known;
    }
}
