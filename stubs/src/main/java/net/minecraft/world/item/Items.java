// Stand-in for Minecraft's Items: the vanilla items the code and its callers need (AIR is an empty stack's), by id.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item BONE_MEAL = register("bone_meal");
    public static final Item EMERALD = register("emerald");
    public static final Item PAPER = register("paper");
    public static final Item COD = register("cod");
    public static final Item SALMON = register("salmon");
    public static final Item TROPICAL_FISH = register("tropical_fish");
    public static final Item PUFFERFISH = register("pufferfish");

    private Items() {
    }

    /**
     * Each item here is a plain Item with no default components, unlike Minecraft, where bread,
     * apple and the fish carry a food component and the iron sword is a sword item with
     * durability.
     */
    private static Item register(final String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name),
                new Item(new Item.Properties()));
    }

    public static final Item APPLE = register("apple");

    public static final Item IRON_INGOT = register("iron_ingot");

    public static final Item COAL = register("coal");

    public static final Item COPPER_BLOCK = register("copper_block");

    public static final Item BARRIER = register("barrier");

    public static final Item TOTEM_OF_UNDYING = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.withDefaultNamespace("totem_of_undying"),
            new Item(new Item.Properties().component(net.minecraft.core.component.DataComponents.MAX_STACK_SIZE, 1)));

    public static final Item ELYTRA = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace("elytra"),
            new ElytraItem(new Item.Properties().component(net.minecraft.core.component.DataComponents.MAX_STACK_SIZE, 1)
                    .component(net.minecraft.core.component.DataComponents.MAX_DAMAGE, 432)));
    public static final Item WHEAT = register("wheat");
    public static final Item BREAD = register("bread");
    public static final Item DIAMOND = register("diamond");
    public static final Item BOOK = register("book");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item COMPASS = register("compass");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item COBBLESTONE = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.withDefaultNamespace("cobblestone"),
            new BlockItem(net.minecraft.world.level.block.Blocks.COBBLESTONE, new Item.Properties()));
    public static final Item DEEPSLATE = Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.withDefaultNamespace("deepslate"),
            new BlockItem(net.minecraft.world.level.block.Blocks.DEEPSLATE, new Item.Properties()));
}
