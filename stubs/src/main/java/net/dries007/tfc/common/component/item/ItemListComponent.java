// Stand-in for TFC's ItemListComponent: a list of stacks held as a component.
package net.dries007.tfc.common.component.item;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record ItemListComponent(List<ItemStack> contents) {
}
