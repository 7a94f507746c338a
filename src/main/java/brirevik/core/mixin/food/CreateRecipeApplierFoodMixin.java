/*
 * Wraps Create's RecipeApplier.applyRecipeOn so every result stack goes through
 * FoodProcessing.transfer with the input stack as its source.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.foundation.recipe.RecipeApplier;

import brirevik.core.food.FoodProcessing;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(RecipeApplier.class)
public abstract class CreateRecipeApplierFoodMixin {
    @WrapMethod(method = "applyRecipeOn(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/crafting/Recipe;Z)Ljava/util/List;")
    private static List<ItemStack> brirevik$preserveAppliedFood(Level level, ItemStack input, Recipe<?> recipe, boolean returnRemainder, Operation<List<ItemStack>> original) {
        // The copy is taken before the original runs, so the source is the input as it was before
        // the recipe used it.
        var previous = input.copy();
        var results = original.call(level, input, recipe, returnRemainder);
        // The value that transfer returns is discarded here. Only changes made to each output
        // stack itself take effect in the returned list.
        results.forEach(output -> FoodProcessing.transfer(List.of(previous), output));
        return results;
    }
}
