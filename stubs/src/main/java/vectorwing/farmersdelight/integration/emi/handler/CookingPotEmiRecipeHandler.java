// Stand-in for Farmer's Delight's cooking-pot EMI recipe handler: fills the pot's six ingredient slots.
package vectorwing.farmersdelight.integration.emi.handler;

import java.util.List;

import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import vectorwing.farmersdelight.common.block.entity.container.CookingPotMenu;

public class CookingPotEmiRecipeHandler implements StandardRecipeHandler<CookingPotMenu> {
    @Override
    public List<Object> getCraftingSlots(final CookingPotMenu menu) {
        return menu.ingredientSlots;
    }
}
