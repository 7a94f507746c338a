// Stand-in for NeoForge's IntersectionIngredient: matches what all of its children match.
package net.neoforged.neoforge.common.crafting;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record IntersectionIngredient(List<Ingredient> children) implements ICustomIngredient {
    public static Ingredient of(final Ingredient... children) {
        return new IntersectionIngredient(List.of(children)).toVanilla();
    }

    @Override
    public boolean test(final ItemStack stack) {
        return children.stream().allMatch(child -> child.test(stack));
    }

    @Override
    public Stream<ItemStack> getItems() {
        return Stream.of(children.getFirst().getItems()).filter(this::test);
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public IngredientType<?> getType() {
        // NeoForge returns its registered intersection type; this throws, so these cannot be
        // encoded.
        throw new UnsupportedOperationException("Intersection ingredients are not serialized here");
    }
}
