// Stand-in for Tool Belt's ToolBeltItem: builds a belt stack's item handler over its contents component.
package dev.gigaherz.toolbelt.belt;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.items.ComponentItemHandler;

public class ToolBeltItem {
    public static final DataComponentType<ItemContainerContents> CONTENTS =
            DataComponentType.<ItemContainerContents>builder().build();
    /** A new belt's slot count. */
    public static final int DEFAULT_SIZE = 2;

    public static ComponentItemHandler getComponentItemHandler(final ItemStack stack) {
        return new ComponentItemHandler(stack, CONTENTS, DEFAULT_SIZE);
    }
}
