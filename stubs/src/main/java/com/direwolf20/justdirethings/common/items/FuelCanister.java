// Stand-in for Just Dire Things' FuelCanister: an item storing fuel, burning as long as its stored fuel lasts.
package com.direwolf20.justdirethings.common.items;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public class FuelCanister extends Item {
    public static final DataComponentType<Integer> FUEL_LEVEL = DataComponentType.<Integer>builder().build();
    private static int configLookups;

    public FuelCanister(final Item.Properties properties) {
        super(properties);
    }

    public static int getFuelLevel(final ItemStack stack) {
        final Integer level = stack.get(FUEL_LEVEL);
        return level == null ? 0 : level;
    }

    public int getBurnTime(final ItemStack stack, final RecipeType<?> recipeType) {
        configLookups++;
        return getFuelLevel(stack) * 200;
    }

    public static int configLookups() {
        return configLookups;
    }
}
