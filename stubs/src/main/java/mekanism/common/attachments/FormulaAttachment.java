// Stand-in for Mekanism's FormulaAttachment: the recipe inputs a crafting formula item stores.
package mekanism.common.attachments;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public record FormulaAttachment(List<ItemStack> inventory, boolean invalid) {
}
