// Stand-in for Modern Industrialization's ReplicatorMachineBlockEntity: copies items with UU matter.
package aztech.modern_industrialization.machines.blockentities;

import net.minecraft.world.item.ItemStack;

public class ReplicatorMachineBlockEntity {
    public static boolean canReplicate(final ItemStack stack) {
        return !stack.isEmpty() && stack.getItem().canFitInsideContainerItems();
    }
}
