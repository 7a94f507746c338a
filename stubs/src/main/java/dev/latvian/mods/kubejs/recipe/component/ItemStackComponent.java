// Stand-in for KubeJS's ItemStackComponent: recipe fields holding item stacks.
package dev.latvian.mods.kubejs.recipe.component;

import net.minecraft.world.item.ItemStack;

public final class ItemStackComponent {
    public static final RecipeComponent<ItemStack> ITEM_STACK = () -> ItemStack.class;

    private ItemStackComponent() {
    }
}
