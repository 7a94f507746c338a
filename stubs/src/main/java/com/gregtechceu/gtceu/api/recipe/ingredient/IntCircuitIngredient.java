// Stand-in for GregTech CEu's IntCircuitIngredient: matches a programmed circuit of one configuration.
package com.gregtechceu.gtceu.api.recipe.ingredient;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;

public record IntCircuitIngredient(int configuration) implements ICustomIngredient {
    @Override
    public boolean test(final ItemStack stack) {
        final Integer config = stack.get(com.gregtechceu.gtceu.data.item.GTDataComponents.CIRCUIT_CONFIG);
        return config != null && config == configuration;
    }

    @Override
    public Stream<ItemStack> getItems() {
        // Empty in this stub, and getType gives null; GTCEu's lists the configured circuit and
        // returns its registered type.
        return Stream.empty();
    }

    @Override
    public boolean isSimple() {
        return true;
    }

    @Override
    public IngredientType<?> getType() {
        return null;
    }
}
