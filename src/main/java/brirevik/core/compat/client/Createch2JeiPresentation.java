/*
 * Lets client scripts hide JEI ingredients at runtime by reusing the KubeJS remove-entries event.
 * apply posts the event with a local implementation that turns each script remove call into a
 * predicate, and tests every ingredient of the given type against those predicates. It then
 * removes the matches from JEI in one batch and returns how many were removed.
 */
package brirevik.core.compat.client;

import dev.latvian.mods.kubejs.plugin.builtin.event.RecipeViewerEvents;
import dev.latvian.mods.kubejs.recipe.viewer.RecipeViewerEntryType;
import dev.latvian.mods.kubejs.recipe.viewer.RemoveEntriesKubeEvent;
import dev.latvian.mods.kubejs.script.ScriptType;
import dev.latvian.mods.rhino.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IIngredientManager;

public final class Createch2JeiPresentation {

    private Createch2JeiPresentation() {
    }

    public static <T> int apply(final IIngredientManager manager, final IIngredientType<T> type,
            final RecipeViewerEntryType entryType) {
        // With no script listening for this entry type, nothing is posted and no ingredients are
        // scanned.
        if (!RecipeViewerEvents.REMOVE_ENTRIES.hasListeners(entryType)) {
            return 0;
        }
        final var event = new PresentationRemoveEntriesEvent(entryType);
        RecipeViewerEvents.REMOVE_ENTRIES.post(ScriptType.CLIENT, entryType, event);
        // Listeners ran but never called remove, so there is nothing to match.
        if (event.predicates.isEmpty()) {
            return 0;
        }
        final List<T> removals = new ArrayList<>();
        for (final T ingredient : manager.getAllIngredients(type)) {
            if (event.matches(ingredient)) {
                removals.add(ingredient);
            }
        }
        // Removal happens only after the scan, as a single batch call.
        manager.removeIngredientsAtRuntime(type, removals);
        return removals.size();
    }

    private static final class PresentationRemoveEntriesEvent implements RemoveEntriesKubeEvent {
        private final RecipeViewerEntryType entryType;
        private final List<Predicate<Object>> predicates = new ArrayList<>();

        private PresentationRemoveEntriesEvent(final RecipeViewerEntryType entryType) {
            this.entryType = entryType;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void remove(final Context context, final Object value) {
            // The entry type turns the script value into a predicate, which is stored raw so that
            // matches can test plain Objects.
            this.predicates.add((Predicate) this.entryType.wrapPredicate(context, value));
        }

        /**
         * Any one predicate matching is enough, so predicates are OR-ed; an empty list matches
         * nothing.
         */
        private boolean matches(final Object value) {
            for (final Predicate<Object> predicate : this.predicates) {
                if (predicate.test(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
