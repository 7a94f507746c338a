// Stand-in for Mekanism's VirtualCraftingOutputSlot: the result slot of a QIO crafting window; taking from it crafts.
package mekanism.common.inventory.container.slot;

import mekanism.common.content.qio.QIOCraftingWindow;

import net.minecraft.world.item.ItemStack;

public class VirtualCraftingOutputSlot {
    private final QIOCraftingWindow craftingWindow;

    public VirtualCraftingOutputSlot(final QIOCraftingWindow craftingWindow) {
        this.craftingWindow = craftingWindow;
    }

    /** Takes one craft's result (at most the amount asked), using up the inputs. */
    public ItemStack remove(final int amount) {
        final ItemStack output = craftingWindow.getOutputSlot().getStack();
        if (amount <= 0 || output.isEmpty()) {
            return ItemStack.EMPTY;
        }
        final ItemStack taken = output.copyWithCount(Math.min(amount, output.getCount()));
        craftingWindow.consumeInputs();
        return taken;
    }
}
