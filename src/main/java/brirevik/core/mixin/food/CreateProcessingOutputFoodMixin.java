/*
 * After a Create processing recipe rolls its results, the returned list is handed to
 * FoodProcessing.transferCurrent.
 */
package brirevik.core.mixin.food;

import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import brirevik.core.food.FoodProcessing;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ProcessingRecipe.class)
public abstract class CreateProcessingOutputFoodMixin {
    @Inject(method = "rollResults(Lnet/minecraft/util/RandomSource;)Ljava/util/List;", at = @At("RETURN"))
    private void brirevik$preserveRolledFood(CallbackInfoReturnable<List<ItemStack>> callback) {
        // The caller gets back the same list object, so any change transferCurrent makes to those
        // stacks reaches it.
        FoodProcessing.transferCurrent(callback.getReturnValue());
    }
}
