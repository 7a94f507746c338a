/*
 * Replaces Greate's runtime conversion of a GregTech recipe into a recipe holder with
 * GreateGtRecipeConversion.convert. The HEAD injection sets the return value on every call, so the
 * original conversion body never runs, and callers get whatever the replacement returns.
 */
package brirevik.core.mixin.compat;

import com.gregtechceu.gtceu.api.recipe.kind.GTRecipe;

import brirevik.core.compat.GreateGtRecipeConversion;

import electrolyte.greate.foundation.data.recipe.GreateRuntimeRecipes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GreateRuntimeRecipes.class, remap = false)
public abstract class GreateGtRecipeConversionMixin {

    /**
     * The full descriptor picks one overload, and require and allow of 1 make applying fail if it
     * matches none or more than one.
     */
    @Inject(
            method = "convertGTRecipe(Lnet/minecraft/resources/ResourceLocation;Lcom/gregtechceu/gtceu/api/recipe/kind/GTRecipe;)Lnet/minecraft/world/item/crafting/RecipeHolder;",
            at = @At("HEAD"),
            cancellable = true,
            require = 1,
            expect = 1,
            allow = 1
    )
    private static void brirevik$preserveMaterialContract(
            ResourceLocation id,
            GTRecipe recipe,
            CallbackInfoReturnable<RecipeHolder<? extends Recipe<?>>> callback
    ) {
        // setReturnValue on a cancellable callback ends the method here.
        callback.setReturnValue(GreateGtRecipeConversion.convert(id, recipe));
    }
}
