// Stand-in for TerraFirmaCraft's FoodCapability: reads and changes the food component of stacks. Special creation
// dates mark unknown, never-decaying, invisible never-decaying and rotten food; definitions map items to food data.
package net.dries007.tfc.common.component.food;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.dries007.tfc.common.component.TFCComponents;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FoodCapability {
    public static final long UNKNOWN_CREATION_DATE = -1L;
    public static final long NEVER_DECAY_DATE = -2L;
    public static final long INVISIBLE_NEVER_DECAY_DATE = -3L;
    public static final long ROTTEN_DATE = -4L;

    private static final Map<Item, FoodDefinition> DEFINITIONS = new IdentityHashMap<>();
    private static long calendarTick;

    private FoodCapability() {
    }

    /** Registers the food definition of an item (TFC reads these from data/tfc/food). */
    public static void define(final Item item, final FoodDefinition definition) {
        DEFINITIONS.put(item, definition);
    }

    /** The calendar's current tick, as TFC's server calendar counts it. */
    public static long calendarTick() {
        return calendarTick;
    }

    public static void setCalendarTick(final long tick) {
        calendarTick = tick;
    }

    public static boolean has(final ItemStack stack) {
        return !stack.isEmpty() && stack.get(TFCComponents.FOOD) != null;
    }

    public static IFood get(final ItemStack stack) {
        return stack.isEmpty() ? null : stack.get(TFCComponents.FOOD);
    }

    public static FoodDefinition getDefinition(final ItemStack stack) {
        return stack.isEmpty() ? null : DEFINITIONS.get(stack.getItem());
    }

    public static boolean isRotten(final ItemStack stack) {
        final IFood food = get(stack);
        return food != null && food.isRotten();
    }

    public static void setCreationDate(final ItemStack stack, final long date) {
        final FoodComponent food = stack.get(TFCComponents.FOOD);
        if (food != null) {
            stack.set(TFCComponents.FOOD, food.with(date));
        }
    }

    public static ItemStack setRotten(final ItemStack stack) {
        setCreationDate(stack, ROTTEN_DATE);
        return stack;
    }

    public static ItemStack setInvisibleNonDecaying(final ItemStack stack) {
        setCreationDate(stack, INVISIBLE_NEVER_DECAY_DATE);
        return stack;
    }

    public static ItemStack setCreatedNow(final ItemStack stack) {
        setCreationDate(stack, calendarTick);
        return stack;
    }

    /** Gives a stack whose food depends on how it was made (soup, sandwich, can) its food data, dated now. */
    public static void setFoodForDynamicItemOnCreate(final ItemStack stack, final FoodData data) {
        final FoodComponent food = stack.get(TFCComponents.FOOD);
        stack.set(TFCComponents.FOOD, food == null ? new FoodComponent(data, List.of(), calendarTick)
                : food.withData(data));
    }

    public static boolean hasTrait(final ItemStack stack, final Holder<FoodTrait> trait) {
        final IFood food = get(stack);
        return food != null && food.getTraits().contains(trait.value());
    }

    public static void applyTrait(final ItemStack stack, final Holder<FoodTrait> trait) {
        final FoodComponent food = stack.get(TFCComponents.FOOD);
        if (food != null && !food.getTraits().contains(trait.value())) {
            final List<FoodTrait> traits = new ArrayList<>(food.getTraits());
            traits.add(trait.value());
            stack.set(TFCComponents.FOOD, food.withTraits(traits));
        }
    }

    /** The output is as old as its oldest ingredient, or rotten when any ingredient is rotten. */
    public static ItemStack updateFoodFromAllPrevious(final List<ItemStack> ingredients, final ItemStack output) {
        long date = Long.MAX_VALUE;
        for (final ItemStack ingredient : ingredients) {
            final IFood food = get(ingredient);
            if (food == null) {
                continue;
            }
            if (food.isRotten()) {
                return setRotten(output);
            }
            if (food.getCreationDate() >= 0) {
                date = Math.min(date, food.getCreationDate());
            }
        }
        setCreationDate(output, date == Long.MAX_VALUE ? calendarTick : date);
        return output;
    }
}
