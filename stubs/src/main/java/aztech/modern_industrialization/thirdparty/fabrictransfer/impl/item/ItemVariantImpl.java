// Stand-in for Modern Industrialization's ItemVariantImpl: an item kind with its components (holds a one-item stack).
package aztech.modern_industrialization.thirdparty.fabrictransfer.impl.item;

import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.ItemStack;

public final class ItemVariantImpl implements aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant {
    private final ItemStack stack;

    private ItemVariantImpl(final ItemStack stack) {
        this.stack = stack;
    }

    public static ItemVariantImpl of(final ItemStack stack) {
        return new ItemVariantImpl(stack.copyWithCount(1));
    }

    public boolean matches(final ItemStack other) {
        return ItemStack.isSameItemSameComponents(stack, other);
    }

    /** Whether the predicate accepts this variant's stack. */
    public boolean test(final Predicate<ItemStack> predicate) {
        return predicate.test(stack);
    }

    @Override
    public ItemStack toStack(final int count) {
        return stack.copyWithCount(count);
    }

    public DataComponentPatch getComponentsPatch() {
        return stack.getComponentsPatch();
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ItemVariantImpl variant && matches(variant.stack);
    }

    @Override
    public int hashCode() {
        return stack.getItem().hashCode();
    }
}
