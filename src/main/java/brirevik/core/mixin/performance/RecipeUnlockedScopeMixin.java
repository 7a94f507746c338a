/*
 * Wraps the whole recipe-unlock trigger method so it runs inside RecipeUnlockScope.run. The scope
 * is keyed by this trigger, the player's advancements and the recipe id. The listener iteration
 * wrapped in trigger reads its candidates with that same trigger and advancements pair.
 */
package brirevik.core.mixin.performance;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import brirevik.core.compat.RecipeUnlockScope;

import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;

/** Runs the vanilla recipe-unlock trigger inside a scope for the player's recipe. */
@Mixin(RecipeUnlockedTrigger.class)
public abstract class RecipeUnlockedScopeMixin {
    /**
     * The original method is handed to run as a callback rather than invoked directly here.
     */
    @WrapMethod(method = "trigger")
    private void brirevik$scopeRecipe(
            ServerPlayer player, RecipeHolder<?> recipe, Operation<Void> original) {
        RecipeUnlockScope.run(this, player.getAdvancements(), recipe.id(),
                () -> original.call(player, recipe));
    }
}
