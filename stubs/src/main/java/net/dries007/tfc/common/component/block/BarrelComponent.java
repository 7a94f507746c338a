// Stand-in for TFC's BarrelComponent: a sealed barrel item's contents.
package net.dries007.tfc.common.component.block;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public record BarrelComponent(List<ItemStack> itemContent, FluidStack fluidContent, long sealedTick, long recipeTick) {
}
