package brirevik.core.storage;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.common.MutableDataComponentHolder;
import net.neoforged.neoforge.items.ComponentItemHandler;

/**
 * The tool belt's item handler with the portable storage policy on top: a slot refuses any stack
 * that PortableStoragePolicy does not allow.
 */
public class PortableToolBeltHandler extends ComponentItemHandler {
    public PortableToolBeltHandler(MutableDataComponentHolder parent,
                                   DataComponentType<ItemContainerContents> component,
                                   int size) {
        super(parent, component, size);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return super.isItemValid(slot, stack) && PortableStoragePolicy.allows(stack);
    }
}
