// Stand-in for Minecraft's Ingredient: matches stacks of any of its items, or by a NeoForge custom ingredient.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private final List<Item> items;
    private final ICustomIngredient custom;

    private Ingredient(final List<Item> items, final ICustomIngredient custom) {
        this.items = items;
        this.custom = custom;
    }

    public Ingredient(final ICustomIngredient custom) {
        this(List.of(), custom);
    }

    public static Ingredient of(final Item... items) {
        return items.length == 0 ? EMPTY : new Ingredient(List.of(items), null);
    }

    @Override
    public boolean test(final ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (custom != null) {
            return custom.test(stack);
        }
        return items.isEmpty() ? stack.isEmpty() : !stack.isEmpty() && items.contains(stack.getItem());
    }
}
