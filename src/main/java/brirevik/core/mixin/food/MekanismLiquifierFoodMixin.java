/*
 * Makes the Mekanism nutritional liquifier take its food values and paste volume from FluidFood
 * instead of the item's own food properties. The food lookup inside both input validation and
 * recipe building is replaced by FluidFood.liquifierProperties. The int literal 50 in recipe
 * building becomes FluidFood.millibucketsPerUnit. The cached recipe's can-run check is widened to
 * re-read the live input slot on every poll. The three hooks act independently, and the shadowed
 * input slot is the only machine state they read.
 */
package brirevik.core.mixin.food;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import brirevik.core.food.FluidFood;

import java.util.function.BooleanSupplier;

import mekanism.api.recipes.cache.CachedRecipe;
import mekanism.common.inventory.slot.InputInventorySlot;
import mekanism.common.tile.machine.TileEntityNutritionalLiquifier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = TileEntityNutritionalLiquifier.class, remap = false)
public abstract class MekanismLiquifierFoodMixin {
    /**
     * Shadowed so the can-run supplier reads whatever stack sits in the slot when it is polled,
     * not the stack the recipe was cached from.
     */
    @Shadow
    InputInventorySlot inputSlot;

    /**
     * Both targets call getFoodProperties, so swapping that one call keeps validation and recipe
     * building on the same numbers. The entity argument and the original operation are never used.
     */
    @WrapOperation(
            method = {"isValidInput", "getRecipe(Lnet/minecraft/world/item/ItemStack;)Lmekanism/api/recipes/basic/BasicItemStackToFluidOptionalItemRecipe;"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;getFoodProperties(Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/food/FoodProperties;"
            )
    )
    private static FoodProperties brirevik$standardizeFreshMeal(
            ItemStack input, LivingEntity entity, Operation<FoodProperties> original
    ) {
        return FluidFood.liquifierProperties(input);
    }

    /**
     * Every int literal 50 in getRecipe is replaced, so if millibucketsPerUnit returns 50 the
     * recipe is unchanged.
     */
    @ModifyConstant(
            method = "getRecipe(Lnet/minecraft/world/item/ItemStack;)Lmekanism/api/recipes/basic/BasicItemStackToFluidOptionalItemRecipe;",
            constant = @Constant(intValue = 50)
    )
    private static int brirevik$useConfiguredPasteVolume(int original) {
        return FluidFood.millibucketsPerUnit();
    }

    @WrapOperation(
            method = "createNewCachedRecipe(Lmekanism/api/recipes/basic/BasicItemStackToFluidOptionalItemRecipe;I)Lmekanism/api/recipes/cache/CachedRecipe;",
            at = @At(
                    value = "INVOKE",
                    target = "Lmekanism/api/recipes/cache/CachedRecipe;setCanHolderFunction(Ljava/util/function/BooleanSupplier;)Lmekanism/api/recipes/cache/CachedRecipe;"
            )
    )
    private CachedRecipe<?> brirevik$recheckMealFreshness(
            CachedRecipe<?> recipe, BooleanSupplier canRun, Operation<CachedRecipe<?>> original
    ) {
        // The original setter still runs, but with a supplier that ANDs the machine's own check
        // with a paste-unit test. Because && short-circuits, the input stack is only examined when
        // the original check passes. A stack whose paste units fall to zero after caching stops
        // the recipe.
        return original.call(recipe,
                (BooleanSupplier) () -> canRun.getAsBoolean() &&
                        FluidFood.pasteUnits(inputSlot.getStack()) > 0);
    }
}
