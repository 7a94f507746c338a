// Stand-in for NeoForge's CompoundIngredient: matches what any of its children matches.
package net.neoforged.neoforge.common.crafting;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record CompoundIngredient(List<Ingredient> children) implements ICustomIngredient {
    public static Ingredient of(final Ingredient... children) {
        // Wraps one child or none too; NeoForge returns a lone child and rejects none.
        return new CompoundIngredient(List.of(children)).toVanilla();
    }

    @Override
    public boolean test(final ItemStack stack) {
        return children.stream().anyMatch(child -> child.test(stack));
    }

    @Override
    public Stream<ItemStack> getItems() {
        return children.stream().flatMap(child -> Stream.of(child.getItems()));
    }

    @Override
    public boolean isSimple() {
        return children.stream().noneMatch(Ingredient::isCustom);
    }

    @Override
    public IngredientType<?> getType() {
        throw new UnsupportedOperationException("Compound ingredients are not serialized here");
    }
}
