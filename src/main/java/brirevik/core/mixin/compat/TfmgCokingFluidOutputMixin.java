/*
 * Wraps the one NonNullList.get call inside CokingRecipe.getSecondaryResult. A request for index 1
 * on a one-element output list returns FluidStack.EMPTY instead of calling get, which would throw
 * for that index. For example, size 1 with index 1 gives EMPTY, while size 2 with index 1 reads
 * the list as usual.
 */
package brirevik.core.mixin.compat;

import com.drmangotea.tfmg.recipes.CokingRecipe;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.NonNullList;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lets coking recipes with a single fluid output report an empty secondary result. */
@Mixin(value = CokingRecipe.class, remap = false)
public abstract class TfmgCokingFluidOutputMixin {
  @WrapOperation(method = "getSecondaryResult()Lnet/neoforged/neoforge/fluids/FluidStack;",
      at = @At(value = "INVOKE", target = "Lnet/minecraft/core/NonNullList;get(I)Ljava/lang/Object;"),
      require = 1, expect = 1, allow = 1)
  private Object brirevik$allowSingleCokingFluid(
      NonNullList<?> outputs, int index, Operation<Object> original) {
    return index == 1 && outputs.size() == 1 ? FluidStack.EMPTY : original.call(outputs, index);
  }
}
