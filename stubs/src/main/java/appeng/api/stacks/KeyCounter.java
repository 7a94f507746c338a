// Stand-in for AE2's KeyCounter: amounts by key.
package appeng.api.stacks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import appeng.api.config.FuzzyMode;

import it.unimi.dsi.fastutil.objects.Object2LongLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2LongMap;

public final class KeyCounter implements Iterable<Object2LongMap.Entry<AEKey>> {
    private final Object2LongLinkedOpenHashMap<AEKey> amounts = new Object2LongLinkedOpenHashMap<>();

    public void add(final AEKey key, final long amount) {
        amounts.addTo(key, amount);
    }

    public void remove(final AEKey key, final long amount) {
        amounts.addTo(key, -amount);
    }

    public long get(final AEKey key) {
        return amounts.getLong(key);
    }

    public void addAll(final KeyCounter other) {
        other.amounts.object2LongEntrySet().forEach(entry -> add(entry.getKey(), entry.getLongValue()));
    }

    public Set<AEKey> keySet() {
        return amounts.keySet();
    }

    /** The entries whose key fuzzily equals the given one. */
    public Collection<Object2LongMap.Entry<AEKey>> findFuzzy(final AEKey key, final FuzzyMode mode) {
        // The mode is ignored here; AE2 uses it to bound fuzzy matches, such as by item damage.
        final Collection<Object2LongMap.Entry<AEKey>> found = new ArrayList<>();
        for (final Object2LongMap.Entry<AEKey> entry : this) {
            if (entry.getKey().fuzzyEquals(key)) {
                found.add(entry);
            }
        }
        return found;
    }

    @Override
    public Iterator<Object2LongMap.Entry<AEKey>> iterator() {
        return amounts.object2LongEntrySet().iterator();
    }
}
