// Stand-in for Mekanism's SawmillRecipe: its output, a main item and a secondary one given by chance.
package mekanism.api.recipes;

import net.minecraft.world.item.ItemStack;

public abstract class SawmillRecipe {
    public interface ChanceOutput {
        ItemStack getMainOutput();

        ItemStack getMaxSecondaryOutput();

        ItemStack getSecondaryOutput();

        ItemStack nextSecondaryOutput();
    }
}
