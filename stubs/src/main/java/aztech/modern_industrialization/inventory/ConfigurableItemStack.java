// Stand-in for Modern Industrialization's ConfigurableItemStack: a machine item slot.
package aztech.modern_industrialization.inventory;

import aztech.modern_industrialization.thirdparty.fabrictransfer.api.item.ItemVariant;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ConfigurableItemStack extends AbstractConfigurableStack<Item, ItemVariant> {
    public ConfigurableItemStack(final ItemVariant key, final long amount) {
        super(key, amount);
    }

    /** A slot holding the stack. */
    public static ConfigurableItemStack of(final ItemStack stack) {
        return new ConfigurableItemStack(ItemVariant.of(stack), stack.getCount());
    }

    @Override
    protected ItemVariant blank() {
        return ItemVariant.of(ItemStack.EMPTY);
    }

    public ItemVariant getVariant() {
        return key;
    }

    /** Locks the slot to one item. */
    public void lock(final Item item) {
        lockedInstance = item;
        notifyListeners();
    }
}
