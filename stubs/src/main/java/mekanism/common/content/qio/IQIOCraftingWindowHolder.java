// Stand-in for Mekanism's IQIOCraftingWindowHolder: what holds QIO crafting windows (a dashboard, a portable QIO).
package mekanism.common.content.qio;

import net.minecraft.world.level.Level;

public interface IQIOCraftingWindowHolder {
    Level getLevel();
}
