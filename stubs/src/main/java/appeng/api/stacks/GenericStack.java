// Stand-in for AE2's GenericStack: a key and an amount.
package appeng.api.stacks;

public record GenericStack(AEKey what, long amount) {
    /** The component of AE2's wrapper item, which carries a non-item stack (a fluid) through item-only places. */
    public static final net.minecraft.core.component.DataComponentType<GenericStack> WRAPPED =
            net.minecraft.core.component.DataComponentType.<GenericStack>builder().build();

    /** The stack an item wraps, or null when it wraps none. */
    public static GenericStack unwrapItemStack(final net.minecraft.world.item.ItemStack stack) {
        return stack.isEmpty() ? null : stack.get(WRAPPED);
    }
}
