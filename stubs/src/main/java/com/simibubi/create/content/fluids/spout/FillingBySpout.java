// Stand-in for Create's FillingBySpout: a spout pours fluid into one item of a stack, turning it into the filled item.
package com.simibubi.create.content.fluids.spout;

import java.util.function.BiFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public final class FillingBySpout {
    /** What filling an item with a fluid gives (Create finds it from filling recipes); EMPTY when nothing. */
    public static BiFunction<ItemStack, FluidStack, ItemStack> filling = (item, fluid) -> ItemStack.EMPTY;

    private FillingBySpout() {
    }

    /** Takes one item off the input and the required fluid off the given stack; returns the filled item. */
    public static ItemStack fillItem(final Level level, final int requiredAmount, final ItemStack input,
            final FluidStack fluid) {
        final ItemStack result = filling.apply(input.copyWithCount(1), fluid);
        if (result.isEmpty() || fluid.getAmount() < requiredAmount) {
            return ItemStack.EMPTY;
        }
        fluid.setAmount(fluid.getAmount() - requiredAmount);
        input.shrink(1);
        return result;
    }
}
