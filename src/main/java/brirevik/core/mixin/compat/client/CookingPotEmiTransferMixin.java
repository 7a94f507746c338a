/*
 * Overrides canCraft and craft on Farmer's Delight's cooking pot EMI handler. Both delegate to
 * StandardRecipeHandler's default implementations, each given the recipe as filtered by
 * CookingPotItemTransfer.itemsOnly.
 */
package brirevik.core.mixin.compat.client;

import brirevik.core.compat.client.CookingPotItemTransfer;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import org.spongepowered.asm.mixin.Mixin;

import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;
import vectorwing.farmersdelight.integration.emi.handler.CookingPotEmiRecipeHandler;

/**
 * Exclude the recipe's fluid ingredient from EMI's container fit test and
 * transfer while retaining FD's stock item movement behaviour.
 */
@Mixin(value = CookingPotEmiRecipeHandler.class, remap = false)
public abstract class CookingPotEmiTransferMixin
        implements StandardRecipeHandler<CookingPotMenu> {

    /**
     * The default methods are reached through StandardRecipeHandler.super because the mixin itself
     * declares the interface. canCraft and craft must pass the same filtered recipe, so the fit
     * test agrees with what craft moves.
     */
    @Override
    public boolean canCraft(EmiRecipe recipe, EmiCraftContext<CookingPotMenu> context) {
        return StandardRecipeHandler.super.canCraft(
                CookingPotItemTransfer.itemsOnly(recipe), context);
    }

    @Override
    public boolean craft(EmiRecipe recipe, EmiCraftContext<CookingPotMenu> context) {
        return StandardRecipeHandler.super.craft(
                CookingPotItemTransfer.itemsOnly(recipe), context);
    }
}
