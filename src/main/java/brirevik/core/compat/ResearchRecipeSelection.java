/*
 * Keeps blocked entries out of a chosen recipe and out of candidate lists, using a blocked
 * predicate from the caller.
 */
package brirevik.core.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Keeps blocked recipes out of recipe selection and listing. */
public final class ResearchRecipeSelection {
    private ResearchRecipeSelection() {
    }

    /** Replaces a blocked selection with the first unblocked candidate. */
    public static <T> Optional<T> select(
            Optional<T> computedActive,
            Supplier<List<T>> candidates,
            Predicate<T> blocked
    ) {
        // The candidate list is fetched only when the computed choice is blocked; if every
        // candidate is blocked, the result is empty.
        if (computedActive.isEmpty() || !blocked.test(computedActive.get())) {
            return computedActive;
        }
        return candidates.get().stream()
                .filter(candidate -> !blocked.test(candidate))
                .findFirst();
    }

    /**
     * Copies lazily: when nothing is blocked, the input list itself is returned. For [a, B, c]
     * with B blocked, a copy of [a] is made at index 1 and c is appended, giving [a, c].
     */
    public static <T> List<T> visible(List<T> candidates, Predicate<T> blocked) {
        ArrayList<T> filtered = null;
        for (int i = 0; i < candidates.size(); i++) {
            T candidate = candidates.get(i);
            if (blocked.test(candidate)) {
                if (filtered == null) {
                    filtered = new ArrayList<>(candidates.subList(0, i));
                }
            } else if (filtered != null) {
                filtered.add(candidate);
            }
        }
        return filtered == null ? candidates : filtered;
    }
}
