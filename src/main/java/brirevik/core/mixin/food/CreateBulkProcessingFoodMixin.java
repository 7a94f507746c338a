/*
 * Wraps applyRecipe on both the crushing-wheel controller and the saw in a FoodProcessing scope.
 * The scope is opened with the stack in processing slot 0.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.kinetics.crusher.CrushingWheelControllerBlockEntity;
import com.simibubi.create.content.kinetics.saw.SawBlockEntity;
import com.simibubi.create.content.processing.recipe.ProcessingInventory;

import brirevik.core.food.FoodProcessing;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = {CrushingWheelControllerBlockEntity.class, SawBlockEntity.class}, remap = false)
public abstract class CreateBulkProcessingFoodMixin {
    @Shadow(remap = false)
    public ProcessingInventory inventory;

    @WrapMethod(method = "applyRecipe")
    private void brirevik$captureBulkProcessedFood(Operation<Void> original) {
        // The slot is read before the original runs, so the scope gets the input as it was before
        // the recipe changed the inventory. Try-with-resources closes the scope even if
        // applyRecipe throws.
        try (var ignored = FoodProcessing.open(inventory.getStackInSlot(0))) {
            original.call();
        }
    }
}
