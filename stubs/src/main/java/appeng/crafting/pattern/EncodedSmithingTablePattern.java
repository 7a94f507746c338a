// Stand-in for AE2's EncodedSmithingTablePattern: the component a smithing pattern item stores.
package appeng.crafting.pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record EncodedSmithingTablePattern(ItemStack template, ItemStack base, ItemStack addition,
        ItemStack resultItem, boolean canSubstitute, ResourceLocation recipeId) {
}
