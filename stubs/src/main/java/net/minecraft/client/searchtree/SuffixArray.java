// Stand-in for Minecraft's SuffixArray: values indexed by every suffix of their words, searchable once generated.
package net.minecraft.client.searchtree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Minecraft's SuffixArray also offers search; this one only builds the suffix map, which nothing
 * reads.
 */
public class SuffixArray<T> {
    private final List<Map.Entry<String, T>> pending = new ArrayList<>();
    private final TreeMap<String, List<T>> suffixes = new TreeMap<>();

    public void add(final T value, final String text) {
        pending.add(Map.entry(text.toLowerCase(java.util.Locale.ROOT), value));
    }

    public void generate() {
        for (final var entry : pending) {
            for (int start = 0; start < entry.getKey().length(); start++) {
                suffixes.computeIfAbsent(entry.getKey().substring(start), key -> new ArrayList<>()).add(entry.getValue());
            }
        }
        pending.clear();
    }
}
