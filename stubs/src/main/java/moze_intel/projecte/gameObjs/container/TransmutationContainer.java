// Stand-in for ProjectE's TransmutationContainer: the transmutation menu; shift-clicking a stack sells it for its
// mapped EMC value.
package moze_intel.projecte.gameObjs.container;

import java.math.BigInteger;
import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransmutationContainer {
    public final TransmutationInventory transmutationInventory;

    public TransmutationContainer(final TransmutationInventory transmutationInventory) {
        this.transmutationInventory = transmutationInventory;
    }

    /**
     * Takes a stack, not a slot index as Minecraft's menus do, and always returns EMPTY.
     */
    public ItemStack quickMoveStack(final Player player, final ItemStack stack) {
        final long emcPerItem = EMCMappingHandler.getEmcValue(ItemInfo.fromItem(stack.getItem()));
        transmutationInventory.addEmc(BigInteger.valueOf(emcPerItem).multiply(BigInteger.valueOf(stack.getCount())));
        return ItemStack.EMPTY;
    }
}
