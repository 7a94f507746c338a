// Stand-in for Minecraft's Item: an item kind; its id is whatever the ITEM registry maps it to.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

public class Item implements net.minecraft.world.level.ItemLike {
    /** Each block's item, filled as BlockItems are made. */
    public static final Map<net.minecraft.world.level.block.Block, Item> BY_BLOCK = new java.util.concurrent.ConcurrentHashMap<>();

    /** The item's default components (food...), which a reload may patch. */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    private final Item craftingRemainingItem;

    public Item(final Item.Properties properties) {
        components.putAll(properties.components);
        craftingRemainingItem = properties.craftingRemainingItem;
    }

    /** The item crafting leaves in place of this one, or null. */
    public Item getCraftingRemainingItem() {
        return craftingRemainingItem;
    }

    public DataComponentMap components() {
        return new DataComponentMap(components);
    }

    /** Applies a patch to the default components: set entries replace, removals remove. */
    public void modifyDefaultComponentsFrom(final DataComponentPatch patch) {
        for (final var entry : patch.entrySet()) {
            if (entry.getValue().isPresent()) {
                components.put(entry.getKey(), entry.getValue().get());
            } else {
                components.remove(entry.getKey());
            }
        }
    }

    /** The item's entry in the item registry (with its tags). */
    public Holder<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(this);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** Whether a stack of this item may be put inside a container item; shulker-box-like items say no. */
    public boolean canFitInsideContainerItems() {
        return true;
    }

    /** NeoForge's IItemExtension: tool actions this item can do; none unless an item says so. */
    public boolean canPerformAction(final ItemStack stack, final net.neoforged.neoforge.common.ItemAbility ability) {
        return false;
    }

    /** NeoForge's IItemExtension: fuel burn time (no fuel data maps are loaded here, so items say it). */
    public int getBurnTime(final ItemStack stack, final net.minecraft.world.item.crafting.RecipeType<?> recipeType) {
        return 0;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return "Item{" + BuiltInRegistries.ITEM.getKey(this) + "}";
    }

    /** Item settings; only the default components are modelled. */
    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private Item craftingRemainingItem;

        public Properties craftRemainder(final Item item) {
            craftingRemainingItem = item;
            return this;
        }

        public <T> Properties component(final DataComponentType<T> type, final T value) {
            components.put(type, value);
            return this;
        }
    }
}
