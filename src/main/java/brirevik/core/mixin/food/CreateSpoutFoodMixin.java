/*
 * Wraps the spout's fillItem so the filled result passes through FoodProcessing.transfer, with the
 * input as it was before filling.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.simibubi.create.content.fluids.spout.FillingBySpout;

import brirevik.core.food.FoodProcessing;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(FillingBySpout.class)
public abstract class CreateSpoutFoodMixin {
    @WrapMethod(method = "fillItem")
    private static ItemStack brirevik$preserveFilledFood(Level level, int requiredAmount, ItemStack input, FluidStack fluid, Operation<ItemStack> original) {
        var previous = input.copy();
        // The copy comes first because the original receives the input stack itself. The filled
        // item returned is whatever transfer returns.
        return FoodProcessing.transfer(List.of(previous), original.call(level, requiredAmount, input, fluid));
    }
}
