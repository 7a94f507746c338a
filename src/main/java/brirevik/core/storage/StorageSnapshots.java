/*
 * Produces detached copies of item stacks for storage by walking each stack's data components and
 * rebuilding the ones that hold nested items or snapshot-aware values. hasTemporalComponents and
 * containedItems search a stack, and every item nested in the recognised containers, for a
 * TemporalComponentSnapshot. copyComponent and copyItems mirror that set of container types when
 * copying, recursing back through detachComponents. The keySnapshot flag is passed unchanged to
 * every level and is only read by TemporalComponentSnapshot implementations.
 */
package brirevik.core.storage;

import appeng.crafting.pattern.EncodedCraftingPattern;
import appeng.crafting.pattern.EncodedSmithingTablePattern;
import appeng.crafting.pattern.EncodedStonecuttingPattern;

import brirevik.core.mixin.storage.BundleContentsAccessor;
import brirevik.core.mixin.storage.ItemContainerContentsAccessor;

import java.util.ArrayList;
import java.util.List;

import mekanism.common.attachments.FormulaAttachment;
import mekanism.common.attachments.LockData;
import mekanism.common.attachments.containers.item.AttachedItems;

import net.dries007.tfc.common.component.CachedMut;
import net.dries007.tfc.common.component.block.BarrelComponent;
import net.dries007.tfc.common.component.block.CrucibleComponent;
import net.dries007.tfc.common.component.item.ItemComponent;
import net.dries007.tfc.common.component.item.ItemListComponent;
import net.dries007.tfc.common.component.mold.VesselComponent;
import net.minecraft.core.component.TypedDataComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;

public final class StorageSnapshots {
    private StorageSnapshots() {
    }

    /**
     * Searches depth first and returns true as soon as a component is itself a snapshot value, or
     * any item inside a recognised container has one at any nesting depth; an empty stack returns
     * false at once.
     */
    public static boolean hasTemporalComponents(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (TypedDataComponent<?> component : stack.getComponents()) {
            if (component.value() instanceof TemporalComponentSnapshot) return true;
            for (ItemStack contained : containedItems(component.value())) {
                if (hasTemporalComponents(contained)) return true;
            }
        }
        return false;
    }

    /**
     * When nothing in the stack needs detaching, this returns the very same instance rather than a
     * copy, so callers must not mutate it. Otherwise it copies the stack and detaches it with
     * keySnapshot set.
     */
    public static ItemStack forKey(ItemStack source) {
        if (!hasTemporalComponents(source)) return source;
        return detachComponents(source.copy(), true);
    }

    /**
     * Unlike forKey, this always copies, even when no snapshot component is present, and detaches
     * with keySnapshot false.
     */
    public static ItemStack forItem(ItemStack source) {
        return detachComponents(source.copy(), false);
    }

    /**
     * Mutates and returns the given stack itself; an empty stack is returned untouched.
     */
    public static ItemStack detachComponents(ItemStack stack, boolean keySnapshot) {
        if (stack.isEmpty()) return stack;
        // Iterates over a separate list of the components, because detachComponent calls stack.set
        // on this same stack while the loop runs.
        for (TypedDataComponent<?> component : stack.getComponents().stream().toList()) {
            detachComponent(stack, component, keySnapshot);
        }
        return stack;
    }

    /**
     * Generic so that the copy and the component type share T. The stack is written only when
     * copyComponent returned a different object, so unrecognised values, which come back as the
     * same instance, leave the stack unchanged.
     */
    private static <T> void detachComponent(
            ItemStack stack, TypedDataComponent<T> component, boolean keySnapshot) {
        T copy = copyComponent(component.value(), keySnapshot);
        if (copy != component.value()) stack.set(component.type(), copy);
    }

    /**
     * Dispatches on the runtime type. Snapshot values copy themselves, and each known container is
     * rebuilt with its nested stacks copied and detached recursively. Scalar fields such as recipe
     * ids, substitution flags, weights and ticks are carried over as they are. Any other value is
     * returned as the identical instance, which detachComponent relies on to skip the write.
     */
    @SuppressWarnings("unchecked")
    public static <T> T copyComponent(T value, boolean keySnapshot) {
        T copy = value;
        if (value instanceof TemporalComponentSnapshot temporal) {
            copy = (T) temporal.brirevik$copyForStorage(keySnapshot);
        } else if (value instanceof ItemContainerContents contents) {
            // Pre-sized to the slot count; every index is visited, so empty slots keep their place
            // in the rebuilt list.
            List<ItemStack> slots = new ArrayList<>(contents.getSlots());
            for (int i = 0; i < contents.getSlots(); i++) {
                slots.add(detachComponents(contents.getStackInSlot(i), keySnapshot));
            }
            copy = (T) ItemContainerContentsAccessor.brirevik$copySlots(slots);
        } else if (value instanceof BundleContents bundle) {
            copy = (T) BundleContentsAccessor.brirevik$copyBundle(
                    copyItems(bundle.items(), keySnapshot), bundle.weight());
        } else if (value instanceof AttachedItems attached) {
            copy = (T) new AttachedItems(copyItems(attached.containers(), keySnapshot));
        } else if (value instanceof LockData lock) {
            copy = (T) new LockData(detachComponents(lock.lock().copy(), keySnapshot));
        } else if (value instanceof FormulaAttachment formula) {
            copy = (T) new FormulaAttachment(copyItems(formula.inventory(), keySnapshot), formula.invalid());
        } else if (value instanceof EncodedCraftingPattern pattern) {
            copy = (T) new EncodedCraftingPattern(copyItems(pattern.inputs(), keySnapshot),
                    detachComponents(pattern.result().copy(), keySnapshot), pattern.recipeId(),
                    pattern.canSubstitute(), pattern.canSubstituteFluids());
        } else if (value instanceof EncodedStonecuttingPattern stonecutting) {
            copy = (T) new EncodedStonecuttingPattern(
                    detachComponents(stonecutting.input().copy(), keySnapshot),
                    detachComponents(stonecutting.output().copy(), keySnapshot),
                    stonecutting.canSubstitute(), stonecutting.recipeId());
        } else if (value instanceof EncodedSmithingTablePattern smithing) {
            copy = (T) new EncodedSmithingTablePattern(
                    detachComponents(smithing.template().copy(), keySnapshot),
                    detachComponents(smithing.base().copy(), keySnapshot),
                    detachComponents(smithing.addition().copy(), keySnapshot),
                    detachComponents(smithing.resultItem().copy(), keySnapshot),
                    smithing.canSubstitute(), smithing.recipeId());
        } else if (value instanceof ItemListComponent listComponent) {
            copy = (T) new ItemListComponent(copyItems(listComponent.contents(), keySnapshot));
        } else if (value instanceof ItemComponent itemComponent) {
            copy = (T) new ItemComponent(detachComponents(itemComponent.stack().copy(), keySnapshot));
        } else if (value instanceof VesselComponent vessel) {
            // Cached recipe entries are rebuilt through copyCache, and the fluid is copied as
            // well.
            copy = (T) new VesselComponent(copyItems(vessel.itemContent(), keySnapshot),
                    vessel.cachedRecipes().stream().map(StorageSnapshots::copyCache).toList(),
                    vessel.fluidContent().copy());
        } else if (value instanceof BarrelComponent barrel) {
            copy = (T) new BarrelComponent(copyItems(barrel.itemContent(), keySnapshot),
                    barrel.fluidContent().copy(), barrel.sealedTick(), barrel.recipeTick());
        } else if (value instanceof CrucibleComponent crucible) {
            copy = (T) new CrucibleComponent(copyItems(crucible.itemContent(), keySnapshot),
                    crucible.fluidContent().copy());
        }
        return copy;
    }

    /**
     * Copies each stack before detaching it so the input is never written to, then returns an
     * unmodifiable list.
     */
    private static List<ItemStack> copyItems(Iterable<ItemStack> contents, boolean keySnapshot) {
        List<ItemStack> copies = new ArrayList<>();
        for (ItemStack stack : contents) copies.add(detachComponents(stack.copy(), keySnapshot));
        return List.copyOf(copies);
    }

    /**
     * Keeps the cache's three states distinct: unloaded stays unloaded, loaded but absent becomes
     * empty, and loaded and present wraps the same value in a new holder.
     */
    private static <T> CachedMut<T> copyCache(CachedMut<T> cache) {
        if (!cache.isLoaded()) return CachedMut.unloaded();
        return cache.isPresent() ? CachedMut.of(cache.value()) : CachedMut.empty();
    }

    /**
     * Lists the nested stacks for each container type for the search, and must stay in step with
     * copyComponent, since a type recognised only there is copied but never searched. Item
     * containers yield only non-empty items, and the crafting-pattern case appends the result to a
     * mutable copy of the inputs.
     */
    private static Iterable<ItemStack> containedItems(Object value) {
        if (value instanceof ItemContainerContents contents) return contents.nonEmptyItems();
        if (value instanceof BundleContents bundle) return bundle.items();
        if (value instanceof AttachedItems attached) return attached.containers();
        if (value instanceof LockData lock) return List.of(lock.lock());
        if (value instanceof FormulaAttachment formula) return formula.inventory();
        if (value instanceof EncodedCraftingPattern pattern) {
            List<ItemStack> items = new ArrayList<>(pattern.inputs());
            items.add(pattern.result());
            return items;
        }
        if (value instanceof EncodedStonecuttingPattern stonecutting) {
            return List.of(stonecutting.input(), stonecutting.output());
        }
        if (value instanceof EncodedSmithingTablePattern smithing) {
            return List.of(smithing.template(), smithing.base(), smithing.addition(), smithing.resultItem());
        }
        if (value instanceof ItemListComponent listComponent) return listComponent.contents();
        if (value instanceof ItemComponent itemComponent) return List.of(itemComponent.stack());
        if (value instanceof VesselComponent vessel) return vessel.itemContent();
        if (value instanceof BarrelComponent barrel) return barrel.itemContent();
        if (value instanceof CrucibleComponent crucible) return crucible.itemContent();
        return List.of();
    }
}
