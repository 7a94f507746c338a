// Stand-in for Mekanism's AttachedItems: the stacks of an item's inventory slots, as a component.
package mekanism.common.attachments.containers.item;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record AttachedItems(List<ItemStack> containers) {
}
