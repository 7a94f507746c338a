// Stand-in for AE2's EncodedStonecuttingPattern: the component a stonecutting pattern item stores.
package appeng.crafting.pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record EncodedStonecuttingPattern(ItemStack input, ItemStack output, boolean canSubstitute,
        ResourceLocation recipeId) {
}
