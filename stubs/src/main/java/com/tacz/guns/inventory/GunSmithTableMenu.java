// Stand-in for TaCZ's GunSmithTableMenu: the gunsmith table's menu; crafting a recipe gives its result to the player
// (the stand-in leaves out the table's ingredient bookkeeping).
package com.tacz.guns.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeHolder;

public class GunSmithTableMenu {
    public void doCraft(final ResourceLocation recipeId, final Player player) {
        final RecipeHolder<?> recipe = player.level().getRecipeManager().byKey(recipeId).orElse(null);
        if (recipe == null) return;
        player.getInventory().add(recipe.value().getResultItem(player.level().registryAccess()).copy());
    }
}
