/*
 * Wraps the millstone's process call in a FoodProcessing scope, which is opened with input slot 0
 * read before processing runs.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity;

import brirevik.core.food.FoodProcessing;

import net.neoforged.neoforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(MillstoneBlockEntity.class)
public abstract class CreateMillstoneFoodMixin {
    @Shadow
    public ItemStackHandler inputInv;

    @WrapMethod(method = "process")
    private void brirevik$captureMilledFood(Operation<Void> original) {
        // The scope is closed when process returns or throws.
        try (var ignored = FoodProcessing.open(inputInv.getStackInSlot(0))) {
            original.call();
        }
    }
}
