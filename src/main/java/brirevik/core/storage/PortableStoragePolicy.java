/*
 * Decides whether an item stack may be stored by refusing stacks in either exclusion tag, stacks
 * the game says cannot go inside container items, and stacks whose data components already hold
 * non-empty container or bundle contents.
 */
package brirevik.core.storage;

import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;

public final class PortableStoragePolicy {
    private static final TagKey<Item> EXCLUDED = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("brirevik", "storage/portable_excluded"));
    private static final TagKey<Item> LEGACY_EXCLUDED = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("brirevik", "portable_storage_excluded"));

    private PortableStoragePolicy() {}

    public static boolean allows(ItemStack stack) {
        // An empty stack passes before any tag or component check runs.
        if (stack.isEmpty()) return true;
        if (stack.is(EXCLUDED) || stack.is(LEGACY_EXCLUDED) || !stack.canFitInsideContainerItems()) return false;
        // Every data component is scanned, so container or bundle data is caught under any
        // component type; empty containers and empty bundles still pass.
        for (TypedDataComponent<?> component : stack.getComponents()) {
            if (component.value() instanceof ItemContainerContents contents
                    && contents.nonEmptyItems().iterator().hasNext()) {
                return false;
            }
            if (component.value() instanceof BundleContents contents && !contents.isEmpty()) return false;
        }
        return true;
    }
}
