// Stand-in for Stellaris' RocketStationInput: the rocket station's slots as a recipe input, with the station itself.
package com.st0x0ef.stellaris.common.data.recipes.input;

import com.st0x0ef.stellaris.common.blocks.entities.machines.RocketStationEntity;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record RocketStationInput(RocketStationEntity entity, List<ItemStack> items) implements RecipeInput {
    @Override
    public ItemStack getItem(final int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
