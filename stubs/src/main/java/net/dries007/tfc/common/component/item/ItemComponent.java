// Stand-in for TerraFirmaCraft's ItemComponent: a component holding one stack (the bowl of a soup, a mold's item).
package net.dries007.tfc.common.component.item;

import net.minecraft.world.item.ItemStack;

public record ItemComponent(ItemStack stack) {
}
