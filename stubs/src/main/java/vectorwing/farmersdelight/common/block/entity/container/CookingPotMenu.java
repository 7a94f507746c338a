// Stand-in for Farmer's Delight's CookingPotMenu: the pot's six ingredient slots, filled by recipe transfer.
package vectorwing.farmersdelight.common.block.entity.container;

import java.util.Arrays;
import java.util.List;

public class CookingPotMenu {
    public final List<Object> ingredientSlots = Arrays.asList(new Object[6]);
}
