// Stand-in for NeoForge's ICustomIngredient: an ingredient with its own matching logic and a registered type.
package net.neoforged.neoforge.common.crafting;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public interface ICustomIngredient {
    boolean test(ItemStack stack);

    Stream<ItemStack> getItems();

    boolean isSimple();

    IngredientType<?> getType();

    /** This custom ingredient as a vanilla Ingredient. */
    default net.minecraft.world.item.crafting.Ingredient toVanilla() {
        return new net.minecraft.world.item.crafting.Ingredient(this);
    }
}
