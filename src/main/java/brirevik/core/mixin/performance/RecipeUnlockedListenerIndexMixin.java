/*
 * Changes how the recipe-unlock trigger stores and walks its per-player listeners. When a player's
 * listener set is first created, it becomes a RecipeListenerIndex keyed by each listener's recipe
 * id. The trigger then iterates only the candidates RecipeUnlockScope picks from that index. Both
 * wrappers check the trigger type, so other criteria keep their original storage and iteration.
 */
package brirevik.core.mixin.performance;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import brirevik.core.compat.RecipeListenerIndex;
import brirevik.core.compat.RecipeUnlockScope;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Index recipe-trigger listeners without replacing the vanilla trigger. Other
 * criteria continue to use the unchanged listener set/identity semantics.
 */
@Mixin(SimpleCriterionTrigger.class)
public abstract class RecipeUnlockedListenerIndexMixin {
    /**
     * Wraps the computeIfAbsent call that creates a player's listener set inside
     * addPlayerListener.
     */
    @WrapOperation(
            method = "addPlayerListener",
            at = @At(value = "INVOKE",
                    target = "Ljava/util/Map;computeIfAbsent(Ljava/lang/Object;Ljava/util/function/Function;)Ljava/lang/Object;",
                    remap = false))
    private Object brirevik$indexRecipeListeners(
            Map<Object, Object> listeners, Object player,
            Function<Object, Object> factory, Operation<Object> original) {
        // The cast to Object is needed because the mixin class is not a RecipeUnlockedTrigger at
        // compile time.
        if ((Object) this instanceof RecipeUnlockedTrigger) {
            // The original factory is ignored here. The index's key function casts each listener's
            // trigger instance to RecipeUnlockedTrigger.TriggerInstance and reads its recipe. That
            // cast relies on this branch being reached only by that trigger type.
            return listeners.computeIfAbsent(player, ignored -> new RecipeListenerIndex<ResourceLocation, CriterionTrigger.Listener<?>>(
                    listener -> ((RecipeUnlockedTrigger.TriggerInstance) listener.trigger()).recipe()));
        }
        // Other trigger types create their sets with the original factory.
        return original.call(listeners, player, factory);
    }

    @WrapOperation(
            method = "trigger",
            at = @At(value = "INVOKE",
                    target = "Ljava/util/Set;iterator()Ljava/util/Iterator;",
                    remap = false))
    private Iterator<?> brirevik$selectRecipeListeners(
            Set listeners, Operation<Iterator<?>> original,
            @Local(argsOnly = true) ServerPlayer player) {
        // A listener set that is not an index falls back to plain iteration.
        if ((Object) this instanceof RecipeUnlockedTrigger && listeners instanceof RecipeListenerIndex<?, ?> indexed) {
            // RecipeUnlockScope.candidates receives the same trigger and advancements pair that
            // RecipeUnlockedScopeMixin passes to RecipeUnlockScope.run.
            return RecipeUnlockScope.candidates(this, player.getAdvancements(), indexed).iterator();
        }
        return original.call(listeners);
    }
}
