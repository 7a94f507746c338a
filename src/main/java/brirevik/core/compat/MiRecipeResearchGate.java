package brirevik.core.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

public final class MiRecipeResearchGate {
    private MiRecipeResearchGate() {}

/** Preserves exact-id registry authority while fail-closing unknown Createch recipes. */
public static boolean allows(String namespace, boolean registered, BooleanSupplier blocked) {
    // Registered ids defer to the block check; unregistered ids are denied only in the brirevik
    // namespace, and other namespaces pass.
    return registered ? !blocked.getAsBoolean() : !namespace.equals("brirevik");
}

/**
 * Returns a new list in source order; the cached input is not modified.
 */
public static <T> List<T> visible(Iterable<T> cached, Predicate<T> allowed) {
    var result = new ArrayList<T>();
    for (var recipe : cached) if (allowed.test(recipe)) result.add(recipe);
    return result;
}
}
