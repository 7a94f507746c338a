// Stand-in for ProjectE's SlotConsume: the slot that turns an item placed into it into EMC.
package moze_intel.projecte.gameObjs.container.slots.transmutation;

import java.math.BigInteger;
import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import net.minecraft.world.item.ItemStack;

public class SlotConsume {
    private final TransmutationInventory inv;

    public SlotConsume(final TransmutationInventory inv) {
        this.inv = inv;
    }

    /**
     * Unlike ProjectE's slot, this neither teaches the item nor prices its components.
     */
    public void set(final ItemStack stack) {
        if (stack.isEmpty()) return;
        final long value = EMCMappingHandler.getEmcValue(ItemInfo.fromItem(stack.getItem()));
        inv.addEmc(BigInteger.valueOf(value).multiply(BigInteger.valueOf(stack.getCount())));
    }
}
