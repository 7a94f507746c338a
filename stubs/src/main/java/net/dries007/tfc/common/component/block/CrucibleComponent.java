// Stand-in for TFC's CrucibleComponent: a crucible item's contents.
package net.dries007.tfc.common.component.block;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public record CrucibleComponent(List<ItemStack> itemContent, FluidStack fluidContent) {
}
