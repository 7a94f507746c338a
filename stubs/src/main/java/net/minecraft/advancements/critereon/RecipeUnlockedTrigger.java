// Stand-in for Minecraft's RecipeUnlockedTrigger: the criterion met when a player unlocks a given recipe.
package net.minecraft.advancements.critereon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;

public class RecipeUnlockedTrigger extends SimpleCriterionTrigger<RecipeUnlockedTrigger.TriggerInstance> {
    public void trigger(final ServerPlayer player, final RecipeHolder<?> recipe) {
        this.trigger(player, instance -> instance.matches(recipe));
    }

    /**
     * This stub holds no player condition, unlike Minecraft's instance, which also carries an
     * optional player predicate.
     */
    public record TriggerInstance(ResourceLocation recipe) implements SimpleCriterionTrigger.SimpleInstance {
        public boolean matches(final RecipeHolder<?> unlocked) {
            return this.recipe.equals(unlocked.id());
        }
    }
}
