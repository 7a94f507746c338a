/*
 * Keeps a set of listeners that also indexes each one by a key computed once when it is added, so
 * callers can fetch the listeners for one key without scanning all of them. entries maps each
 * listener to its key, and buckets maps each key to its listeners. add, remove, clear and iterator
 * removal keep the two maps in step, and a bucket is dropped when it empties.
 */
package brirevik.core.compat;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/** Reversible exact-recipe index over a set of listeners. */
public final class RecipeListenerIndex<K, V> extends AbstractSet<V> {
    private final Map<V, K> entries = new HashMap<>();
    private final Map<K, Set<V>> buckets = new HashMap<>();
    /**
     * The key function is applied only in add and its result is stored, so remove still finds a
     * listener under the stored key even if the function would now give another.
     */
    private final Function<V, K> key;

    public RecipeListenerIndex(Function<V, K> key) { this.key = key; }

    @Override public int size() { return entries.size(); }
    @Override public boolean contains(Object value) { return entries.containsKey(value); }
    @Override public boolean add(V value) {
        if (entries.containsKey(value)) return false;
        // A null key throws before either map is touched, so a failed add leaves the index
        // unchanged.
        K recipe = Objects.requireNonNull(key.apply(value));
        entries.put(value, recipe);
        buckets.computeIfAbsent(recipe, ignored -> new HashSet<>()).add(value);
        return true;
    }
    @Override public boolean remove(Object value) {
        K recipe = entries.remove(value);
        if (recipe == null) return false;
        unindex(recipe, value);
        return true;
    }
    /**
     * Assumes the bucket exists, which holds because every stored entry was bucketed in add.
     */
    private void unindex(K recipe, Object value) {
        Set<V> bucket = buckets.get(recipe);
        bucket.remove(value);
        if (bucket.isEmpty()) buckets.remove(recipe);
    }
    @Override public void clear() { entries.clear(); buckets.clear(); }
    @Override public Iterator<V> iterator() {
        Iterator<Map.Entry<V, K>> iterator = entries.entrySet().iterator();
        return new Iterator<>() {
            private Map.Entry<V, K> current;
            @Override public boolean hasNext() { return iterator.hasNext(); }
            @Override public V next() { current = iterator.next(); return current.getKey(); }
            @Override public void remove() {
                if (current == null) throw new IllegalStateException();
                iterator.remove();
                // Removes the entry through the map iterator first, then drops it from its bucket
                // using the stored key, so both maps stay consistent during iteration.
                unindex(current.getValue(), current.getKey());
                current = null;
            }
        };
    }

    /** Direct exact owner only; callers must fall back to {@link #iterator()} without a query. */
    public Set<V> candidates(K recipe) {
        Set<V> bucket = buckets.get(recipe);
        // Returns a read-only view over the live bucket; a key with no listeners gives an empty
        // set.
        return bucket == null ? Set.of() : Collections.unmodifiableSet(bucket);
    }
}
