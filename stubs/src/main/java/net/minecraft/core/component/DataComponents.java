// Stand-in for Minecraft's DataComponents: the vanilla data component types the code names.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;

/**
 * These types carry no codec and are not registered in the data component type registry, unlike
 * the game's, which are registered and saved with a codec.
 */
public final class DataComponents {
    public static final DataComponentType<FoodProperties> FOOD = DataComponentType.<FoodProperties>builder().build();

    private DataComponents() {
    }

    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.<Integer>builder().build();
    public static final DataComponentType<net.minecraft.world.item.enchantment.ItemEnchantments> ENCHANTMENTS =
            DataComponentType.<net.minecraft.world.item.enchantment.ItemEnchantments>builder().build();

    public static final DataComponentType<net.minecraft.world.item.component.CustomData> BLOCK_ENTITY_DATA =
            DataComponentType.<net.minecraft.world.item.component.CustomData>builder().build();
    public static final DataComponentType<net.minecraft.network.chat.Component> CUSTOM_NAME =
            DataComponentType.<net.minecraft.network.chat.Component>builder().build();
}
