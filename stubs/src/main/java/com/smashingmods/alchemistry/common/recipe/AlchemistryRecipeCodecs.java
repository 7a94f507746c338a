// Stand-in for Alchemistry's AlchemistryRecipeCodecs: the item stack codecs of its recipes, in Alchemistry's own
// {item, count} form, which carries no data components.
package com.smashingmods.alchemistry.common.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public final class AlchemistryRecipeCodecs {
    public static final Codec<ItemStack> ITEM_STACK = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount)).apply(instance, ItemStack::new));
    public static final Codec<ItemStack> ITEM_STACK_RESULT = ITEM_STACK;

    private AlchemistryRecipeCodecs() {
    }
}
