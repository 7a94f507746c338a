/*
 * Converts TFC food into units of nutritional paste and feeds paste and blood-fed flesh back into
 * TFC player nutrition. pasteUnits counts 0.125 steps of the scarcest of grain, vegetables and
 * protein, capped at the food's hunger. liquifierProperties wraps that count in FoodProperties
 * together with any container left behind.
 */
package brirevik.core.food;

import java.util.List;
import java.util.Optional;

import mekanism.common.config.MekanismConfig;

import net.dries007.tfc.common.component.TFCComponents;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.FoodDefinition;
import net.dries007.tfc.common.component.food.IFood;
import net.dries007.tfc.common.component.food.Nutrient;
import net.dries007.tfc.common.component.item.ItemComponent;
import net.dries007.tfc.common.player.IPlayerInfo;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

public final class FluidFood {
  private static final float PASTE_NUTRIENT_PER_UNIT = 0.125F;

  private FluidFood() {}

  public static int millibucketsPerUnit() {
    // The Mekanism configured value is clamped to at least 1.
    return Math.max(1, MekanismConfig.general.nutritionalPasteMBPerFood.get());
  }

  public static int pasteUnits(ItemStack stack) {
    final IFood food = FoodCapability.get(stack);
    final FoodDefinition definition = FoodCapability.getDefinition(stack);
    // Empty, non-food, inedible and rotten stacks all give 0 units.
    if (stack.isEmpty() || food == null || definition == null || !definition.edible() || food.isRotten()) {
      return 0;
    }
    final FoodData data = food.getData();
    // Example: grain 0.5, vegetables 0.3, protein 0.4 gives 0.3, floor(0.3 / 0.125) = 2; with
    // hunger 4 that yields 2 units.
    final float balancedFood = Math.min(data.nutrient(Nutrient.GRAIN), Math.min(data.nutrient(Nutrient.VEGETABLES), data.nutrient(Nutrient.PROTEIN)));
    if (!Float.isFinite(balancedFood) || balancedFood <= 0F || data.hunger() <= 0) {
      return 0;
    }
    return Math.max(0, Math.min(data.hunger(), (int) Math.floor(balancedFood / PASTE_NUTRIENT_PER_UNIT)));
  }

  public static FoodProperties liquifierProperties(ItemStack input) {
    final int units = pasteUnits(input);
    // Returns null when the input gives no paste.
    if (units == 0) {
      return null;
    }
    ItemStack remainder = ItemStack.EMPTY;
    final ItemComponent bowl = input.get(TFCComponents.BOWL);
    final FoodProperties nativeFood = input.getFoodProperties(null);
    // The remainder is chosen in this order: the TFC bowl, then the native food's conversion item,
    // then the crafting remainder.
    if (bowl != null && !bowl.stack().isEmpty()) {
      remainder = bowl.stack().copy();
    } else if (nativeFood != null && nativeFood.usingConvertsTo().isPresent()) {
      remainder = nativeFood.usingConvertsTo().get().copy();
    } else if (input.hasCraftingRemainingItem()) {
      remainder = input.getCraftingRemainingItem();
    }

    return new FoodProperties(units, 0F, false, 1.6F,
        remainder.isEmpty() ? Optional.empty() : Optional.of(remainder), List.of());
  }

  public static void eatPaste(net.minecraft.world.food.FoodData target, int units) {
    if (units <= 0) {
      return;
    }
    // Food data that isn't a TFC player's is left untouched. Example: 3 units add hunger 3 and
    // 0.375 each of grain, vegetables and protein.
    if (target instanceof IPlayerInfo info) {
      final float nutrient = units * PASTE_NUTRIENT_PER_UNIT;
      info.eat(new FoodData(units, 0F, units * 0.4F, 0, new float[Nutrient.TOTAL], 0F)
          .grain(nutrient)
          .vegetables(nutrient)
          .protein(nutrient));
    }
  }

  public static void eatBloodFedFlesh(net.minecraft.world.food.FoodData target, int requested, int drained) {
    if (requested <= 0 || drained <= 0) {
      return;
    }
    if (target instanceof IPlayerInfo info) {
      // Example: requested 100 and drained 50 gives fraction 0.5, hunger 1 and protein 0.375.
      // Drained 30 gives floor(0.9) = 0, so nothing is eaten.
      final float fraction = Math.min(1F, (float) drained / requested);
      final int hunger = (int) Math.floor(3F * fraction);
      if (hunger > 0) {
        info.eat(new FoodData(hunger, 0F, 1.5F * fraction, 0, new float[Nutrient.TOTAL], 0F)
            .protein(0.75F * fraction));
      }
    }
  }
}
