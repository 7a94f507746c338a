/*
 * Intercepts the list argument of each Worker constructed in EMI's bake and substitutes a copy
 * taken at that moment.
 */
package brirevik.core.mixin.compat.client;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.registry.EmiRecipes;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Gives each EMI recipe-bake worker its own immutable copy of the category list.
 */
@Mixin(value = EmiRecipes.class, remap = false)
public abstract class EmiRecipeCategorySnapshotMixin {
    @ModifyArg(
            method = "bake()V",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/emi/emi/registry/EmiRecipes$Worker;<init>(Ljava/util/List;Ljava/util/Map;Ljava/util/List;)V"
            ),
            index = 0,
            require = 1
    )
    private static List<EmiRecipeCategory> brirevik$snapshotWorkerCategories(
            final List<EmiRecipeCategory> categories
    ) {
        // List.copyOf rejects a null list or null elements with NullPointerException, and later
        // changes to the source list do not reach the copy.
        return List.copyOf(categories);
    }
}
