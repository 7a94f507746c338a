// Stand-in for NeoForge's IFluidHandlerItem: the fluid tanks of an item stack, and the stack they leave.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
