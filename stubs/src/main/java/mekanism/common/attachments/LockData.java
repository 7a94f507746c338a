// Stand-in for Mekanism's LockData: the stack a bin item is locked to.
package mekanism.common.attachments;

import net.minecraft.world.item.ItemStack;

public record LockData(ItemStack lock) {
}
