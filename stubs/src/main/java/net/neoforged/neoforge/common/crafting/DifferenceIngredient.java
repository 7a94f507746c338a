// Stand-in for NeoForge's DifferenceIngredient: matches what the base matches and the subtracted one does not.
package net.neoforged.neoforge.common.crafting;

import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record DifferenceIngredient(Ingredient base, Ingredient subtracted) implements ICustomIngredient {
    public static Ingredient of(final Ingredient base, final Ingredient subtracted) {
        return new DifferenceIngredient(base, subtracted).toVanilla();
    }

    @Override
    public boolean test(final ItemStack stack) {
        return base.test(stack) && !subtracted.test(stack);
    }

    @Override
    public Stream<ItemStack> getItems() {
        return Stream.of(base.getItems()).filter(this::test);
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    @Override
    public IngredientType<?> getType() {
        // NeoForge returns its registered difference type; this throws, so these cannot be
        // encoded.
        throw new UnsupportedOperationException("Difference ingredients are not serialized here");
    }
}
