// Stand-in for Minecraft's CraftingContainer: the slots of a crafting grid, read as a crafting input.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public interface CraftingContainer extends Container {
    List<ItemStack> getItems();

    default CraftingInput asCraftInput() {
        return new CraftingInput(List.copyOf(getItems()));
    }
}
