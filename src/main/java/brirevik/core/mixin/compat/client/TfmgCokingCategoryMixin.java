/*
 * Wraps one list read in the JEI layout setup for TFMG coking recipes and substitutes an empty
 * fluid stack when that read would go past a one-element output list.
 */
package brirevik.core.mixin.compat.client;

import com.drmangotea.tfmg.integration.jei.category.CokingCategory;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.NonNullList;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/// TFMG's JEI coking category always reads a second output.  For recipes with
/// only one output an empty fluid is supplied in its place.
@Mixin(value = CokingCategory.class, remap = false)
public abstract class TfmgCokingCategoryMixin {
    /**
     * ordinal = 1 selects the second NonNullList.get call in setRecipe; require, expect and allow
     * set to 1 make Mixin insist on exactly that one match.
     */
    @WrapOperation(
            method = "setRecipe(Lmezz/jei/api/gui/builder/IRecipeLayoutBuilder;Lcom/drmangotea/tfmg/recipes/CokingRecipe;Lmezz/jei/api/recipe/IFocusGroup;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/core/NonNullList;get(I)Ljava/lang/Object;",
                    ordinal = 1),
            require = 1,
            expect = 1,
            allow = 1)
    private Object brirevik$allowSingleCokingFluidLayout(
            NonNullList<?> outputs,
            int index,
            Operation<Object> original) {
        // Example: outputs of size 1 with index 1 return FluidStack.EMPTY, while size 2 or index 0
        // go to the native get.
        return index == 1 && outputs.size() == 1 ? FluidStack.EMPTY : original.call(outputs, index);
    }
}
