/*
 * Records each registered item's FOOD component once. When a component patch for an item tagged
 * brirevik:food/authored_edibles sets FOOD, the patch is rebuilt with the recorded value.
 * captureBeforeNormalization stores whatever is present when it runs, so it must run before those
 * components change.
 */
package brirevik.core.food;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;

public final class FoodDefaults {
  private static final TagKey<Item> AUTHORED = TagKey.create(Registries.ITEM,
      ResourceLocation.fromNamespaceAndPath("brirevik", "food/authored_edibles"));
  private static final Map<Item, FoodProperties> NATIVE = new IdentityHashMap<>();
  /**
   * Only the first capture call records anything; later calls return at once, even if the registry
   * has changed.
   */
  private static boolean captured;

  private FoodDefaults() {}

  public static void captureBeforeNormalization() {
    if (captured) {
      return;
    }
    for (var item : BuiltInRegistries.ITEM) {
      var food = item.components().get(DataComponents.FOOD);
      if (food != null) {
        NATIVE.put(item, food);
      }
    }
    captured = true;
  }

  // For authored edibles, a patch that sets food keeps the captured native food properties instead.
  public static DataComponentPatch preserve(Item item, DataComponentPatch patch) {
    var food = NATIVE.get(item);
    var requested = patch.get(DataComponents.FOOD);
    // The patch comes back unchanged when no food was recorded, the item isn't tagged, the patch
    // doesn't touch FOOD, or the patch removes FOOD.
    if (food == null || !item.builtInRegistryHolder().is(AUTHORED)
        || requested == null || requested.isEmpty()) {
      return patch;
    }
    var builder = DataComponentPatch.builder();
    // Copies every entry, removals included, before FOOD is overwritten.
    for (var entry : patch.entrySet()) {
      copyEntry(builder, entry.getKey(), entry.getValue());
    }
    builder.set(DataComponents.FOOD, food);
    return builder.build();
  }

  /**
   * The cast relies on the patch holding each value under its own component type.
   */
  @SuppressWarnings("unchecked")
  private static <T> void copyEntry(DataComponentPatch.Builder builder, DataComponentType<T> type,
                                    Optional<?> value) {
    if (value.isPresent()) {
      builder.set(type, (T) value.get());
    } else {
      builder.remove(type);
    }
  }
}
