// Stand-in for FTB Quests' ModItems: the quest book and the loot crate, registered as ftbquests items.
package dev.ftb.mods.ftbquests.registry;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ModItems {
    public static final Supplier<Item> BOOK = register("book");
    public static final Supplier<Item> LOOTCRATE = register("lootcrate");

    private ModItems() {
    }

    private static Supplier<Item> register(final String name) {
        final Item item = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("ftbquests", name),
                new Item(new Item.Properties()));
        return () -> item;
    }
}
