/*
 * Adds a recipe filter when a filter map carries KEY, and that filter matches recipes whose ID is
 * in a fixed set. onParse converts the map value to a String array through the event's script
 * context. The constructor checks and parses each entry, and test compares the recipe's ID against
 * the set.
 */
package brirevik.core.compat;

import dev.latvian.mods.kubejs.recipe.filter.RecipeFilter;
import dev.latvian.mods.kubejs.recipe.filter.RecipeFilterParseEvent;
import dev.latvian.mods.kubejs.recipe.filter.RecipeMatchContext;
import dev.latvian.mods.rhino.type.TypeInfo;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * A recipe filter under the key "brirevik_exact_ids" that matches recipes by literal ID only.
 */
public final class ExactRecipeIdFilter implements RecipeFilter {
    public static final String KEY = "brirevik_exact_ids";
    private final Set<ResourceLocation> ids;

    private ExactRecipeIdFilter(String[] values) {
        // Accepts from 1 to 8192 values; duplicates collapse into one set entry.
        if (values.length == 0 || values.length > 8192) {
            throw new IllegalArgumentException("Exact recipe filter requires 1..8192 IDs");
        }
        Set<ResourceLocation> parsed = new HashSet<>();
        for (String value : values) {
            // Entries that are unqualified or not plain IDs throw; they are never treated as
            // patterns or partial IDs.
            if (!value.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
                throw new IllegalArgumentException("Only qualified literal recipe IDs are accepted: " + value);
            }
            parsed.add(ResourceLocation.parse(value));
        }
        ids = Set.copyOf(parsed);
    }

    public static void onParse(RecipeFilterParseEvent event) {
        // A map without the key adds nothing.
        if (!event.map.containsKey(KEY)) {
            return;
        }
        Object value = event.map.get(KEY);
        // A key that is present with a null value is an error, unlike a key that is absent.
        if (value == null) {
            throw new IllegalArgumentException("Exact recipe filter cannot be null");
        }
        event.filters.add(new ExactRecipeIdFilter((String[]) event.cx.jsToJava(value, TypeInfo.STRING_ARRAY)));
    }

    @Override
    public boolean test(RecipeMatchContext context) {
        // Uses exact equality on the full namespace:path ID.
        return ids.contains(context.recipe().kjs$getOrCreateId());
    }
}
