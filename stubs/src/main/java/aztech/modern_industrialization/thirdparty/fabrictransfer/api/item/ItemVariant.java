// Stand-in for Modern Industrialization's (Fabric transfer) ItemVariant: an item kind with its components.
package aztech.modern_industrialization.thirdparty.fabrictransfer.api.item;

import aztech.modern_industrialization.thirdparty.fabrictransfer.impl.item.ItemVariantImpl;

import net.minecraft.world.item.ItemStack;

public interface ItemVariant {
    static ItemVariant of(final ItemStack stack) {
        return ItemVariantImpl.of(stack);
    }

    ItemStack toStack(int count);

    default ItemStack toStack() {
        return toStack(1);
    }
}
