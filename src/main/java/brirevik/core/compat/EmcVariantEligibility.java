/*
 * Copies a ProjectE item-to-value map, dropping entries for items with modified components unless
 * the same item without components has a positive value of its own.
 */
package brirevik.core.compat;

import it.unimi.dsi.fastutil.objects.Object2LongMap;
import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import moze_intel.projecte.api.ItemInfo;

public final class EmcVariantEligibility {
    private EmcVariantEligibility() {}

    public static Object2LongMap<ItemInfo> filteredCopy(Object2LongMap<ItemInfo> values) {
        return eligibleCopy(values, ItemInfo::hasModifiedComponents, ItemInfo::itemOnly);
    }

    /** Keeps modified variants only when their plain item has a positive value. */
    static <K> Object2LongMap<K> eligibleCopy(Object2LongMap<K> values, Predicate<K> modified,
                                              UnaryOperator<K> itemOnly) {
        Object2LongOpenHashMap<K> result = new Object2LongOpenHashMap<>(values.size());
        // Keys absent from the copy read as 0.
        result.defaultReturnValue(0L);
        for (ObjectIterator<Object2LongMap.Entry<K>> iterator = values.object2LongEntrySet().iterator(); iterator.hasNext(); ) {
            Object2LongMap.Entry<K> entry = iterator.next();
            K key = entry.getKey();
            if (modified.test(key)) {
                K base = itemOnly.apply(key);
                // The base is looked up in the original map, so iteration order does not matter;
                // unmodified keys are copied whatever their value, even zero or negative.
                if (!values.containsKey(base) || values.getLong(base) <= 0L) continue;
            }
            result.put(key, entry.getLongValue());
        }
        return result;
    }
}
