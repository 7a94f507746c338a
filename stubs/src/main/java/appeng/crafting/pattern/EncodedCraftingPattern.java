// Stand-in for AE2's EncodedCraftingPattern: the component a crafting pattern item stores.
package appeng.crafting.pattern;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record EncodedCraftingPattern(List<ItemStack> inputs, ItemStack result, ResourceLocation recipeId,
        boolean canSubstitute, boolean canSubstituteFluids) {
}
