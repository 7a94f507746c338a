// Stand-in for TFC's VesselComponent: a vessel's items, their cached heating recipes and its molten fluid.
package net.dries007.tfc.common.component.mold;

import java.util.List;

import net.dries007.tfc.common.component.CachedMut;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;

public record VesselComponent(List<ItemStack> itemContent, List<CachedMut<RecipeHolder<?>>> cachedRecipes,
        FluidStack fluidContent) {
}
