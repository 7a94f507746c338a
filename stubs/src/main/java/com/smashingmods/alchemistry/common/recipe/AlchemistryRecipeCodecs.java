// Stand-in for Alchemistry's AlchemistryRecipeCodecs: the item stack codecs of its recipes.
package com.smashingmods.alchemistry.common.recipe;

import com.mojang.serialization.Codec;
import net.minecraft.world.item.ItemStack;

public final class AlchemistryRecipeCodecs {
    public static final Codec<ItemStack> ITEM_STACK = ItemStack.OPTIONAL_CODEC;
    public static final Codec<ItemStack> ITEM_STACK_RESULT = ItemStack.OPTIONAL_CODEC;

    private AlchemistryRecipeCodecs() {
    }
}
