// Stand-in for Minecraft's FoodProperties: what eating an item gives (nutrition, saturation), what it leaves behind.
package net.minecraft.world.food;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds,
        Optional<ItemStack> usingConvertsTo, List<PossibleEffect> effects) {
    /** An effect eating may give, with its chance. */
    public record PossibleEffect(String effect, float probability) {
    }
}
