/*
 * Runs KubeJS client scripts' remove-entries handlers against JEI's full ingredient lists before
 * the ingredient manager exists. Each call to apply posts a private event that only collects the
 * scripts' predicates. It then tests every ingredient of one type against them, removes the
 * matches from the info, and records their base item or fluid in static sets. Those sets answer
 * isHidden and filter item or fluid iterators; after reset they hold only what later apply calls
 * add.
 */
package brirevik.core.performance.jei;

import brirevik.core.Createch2Core;

import dev.latvian.mods.kubejs.plugin.builtin.event.RecipeViewerEvents;
import dev.latvian.mods.kubejs.recipe.viewer.RecipeViewerEntryType;
import dev.latvian.mods.kubejs.recipe.viewer.RemoveEntriesKubeEvent;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.rhino.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.library.ingredients.IngredientInfo;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Removes KubeJS recipe-viewer entries from JEI's ingredient infos before the
 * ingredient manager is built, and remembers the hidden base items and fluids.
 */
public final class Createch2JeiPrefilter {
    /**
     * Identity-based sets compare Item and Fluid instances by reference rather than equals.
     */
    private static final Set<Item> HIDDEN_ITEMS = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Fluid> HIDDEN_FLUIDS = Collections.newSetFromMap(new IdentityHashMap<>());

    private Createch2JeiPrefilter() {
    }

    public static void reset() {
        HIDDEN_ITEMS.clear();
        HIDDEN_FLUIDS.clear();
    }

    /**
     * Returns the number of removed entries. It returns 0 when no script listens for this entry
     * type or when no script called remove.
     */
    public static <T> int apply(IngredientInfo<T> ingredientInfo, RecipeViewerEntryType entryType) {
        if (!RecipeViewerEvents.REMOVE_ENTRIES.hasListeners(entryType)) {
            return 0;
        }

        long start = System.nanoTime();
        PreBuildRemoveEntriesEvent event = new PreBuildRemoveEntriesEvent(entryType);
        RecipeViewerEvents.REMOVE_ENTRIES.post(ScriptType.CLIENT, entryType, event);

        if (event.predicates.isEmpty()) {
            return 0;
        }

        List<ITypedIngredient<T>> removed = new ArrayList<>();

        // Matches are gathered during the loop and removed in one call afterwards, rather than
        // changing the info while iterating over its ingredients.
        for (ITypedIngredient<T> typedIngredient : ingredientInfo.getAllTypedIngredients()) {
            T ingredient = typedIngredient.getIngredient();

            if (event.matches(ingredient)) {
                removed.add(typedIngredient);
                rememberBaseIngredient(ingredient);
            }
        }

        ingredientInfo.removeIngredients(removed);

        double milliseconds = (System.nanoTime() - start) / 1_000_000.0D;
        Createch2Core.LOGGER.info(
                "[Createch 2 Core] JEI pre-construction filter removed {} {} entries in {} ms",
                removed.size(),
                entryType.id,
                String.format("%.3f", milliseconds)
        );

        return removed.size();
    }

    /**
     * Only the item or fluid is kept, so afterwards every stack of it counts as hidden, including
     * variants that no predicate matched.
     */
    private static void rememberBaseIngredient(Object ingredient) {
        if (ingredient instanceof ItemStack stack) {
            HIDDEN_ITEMS.add(stack.getItem());
        } else if (ingredient instanceof FluidStack stack) {
            HIDDEN_FLUIDS.add(stack.getFluid());
        }
    }

    public static boolean isHidden(ItemStack stack) {
        return !stack.isEmpty() && HIDDEN_ITEMS.contains(stack.getItem());
    }

    public static boolean isHidden(FluidStack stack) {
        return !stack.isEmpty() && HIDDEN_FLUIDS.contains(stack.getFluid());
    }

    /**
     * Drains the given iterator at once and returns an iterator over that snapshot, so anything
     * hidden later does not affect it.
     */
    public static Iterator<Item> visibleItems(Iterator<Item> iterator) {
        return filtered(iterator, item -> !HIDDEN_ITEMS.contains(item));
    }

    public static Iterator<Fluid> visibleFluids(Iterator<Fluid> iterator) {
        return filtered(iterator, fluid -> !HIDDEN_FLUIDS.contains(fluid));
    }

    private static <T> Iterator<T> filtered(Iterator<T> iterator, Predicate<T> predicate) {
        List<T> filtered = new ArrayList<>();

        iterator.forEachRemaining(value -> {
            if (predicate.test(value)) {
                filtered.add(value);
            }
        });

        return filtered.iterator();
    }

    /**
     * Event handed to scripts that records each remove call as a predicate instead of removing
     * anything itself.
     */
    private static final class PreBuildRemoveEntriesEvent implements RemoveEntriesKubeEvent {
        private final RecipeViewerEntryType entryType;
        private final List<Predicate<Object>> predicates = new ArrayList<>();

        private PreBuildRemoveEntriesEvent(RecipeViewerEntryType entryType) {
            this.entryType = entryType;
        }

        @Override
        public void remove(Context context, Object value) {
            // The entry type turns the script's value into a predicate; the raw cast lets it be
            // stored as a predicate over Object.
            predicates.add((Predicate) entryType.wrapPredicate(context, value));
        }

        /**
         * An ingredient matches if any recorded predicate accepts it; the predicates are tried in
         * the order they were added, stopping at the first hit.
         */
        private boolean matches(Object value) {
            for (Predicate<Object> predicate : predicates) {
                if (predicate.test(value)) {
                    return true;
                }
            }

            return false;
        }
    }
}
