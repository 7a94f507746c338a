/*
 * Merges TFC food freshness by setting the destination's creation date to the earlier of the two
 * stacks' dates; if either stack lacks food data, nothing changes.
 */
package brirevik.core.food;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.IFood;
import net.minecraft.world.item.ItemStack;

public final class FoodMerging {
  private FoodMerging() {}

  public static void retainOlderDate(ItemStack destination, ItemStack incoming) {
    final IFood current = FoodCapability.get(destination);
    final IFood added = FoodCapability.get(incoming);
    if (current != null && added != null) {
      FoodCapability.setCreationDate(destination,
          Math.min(current.getCreationDate(), added.getCreationDate()));
    }
  }
}
