// Stand-in for Minecraft's CompoundTag: an NBT map of names to tags; typed getters give 0 when absent.
package net.minecraft.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag get(final String key) {
        return tags.get(key);
    }

    public Tag put(final String key, final Tag value) {
        return tags.put(key, value);
    }

    public boolean contains(final String key) {
        return tags.containsKey(key);
    }

    /** The compound under this name, or a new empty one when there is none. */
    public CompoundTag getCompound(final String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public void putInt(final String key, final int value) {
        tags.put(key, NumericTag.valueOf(value));
    }

    public void putLong(final String key, final long value) {
        tags.put(key, NumericTag.valueOf(value));
    }

    public void putDouble(final String key, final double value) {
        tags.put(key, NumericTag.valueOf(value));
    }

    public void putString(final String key, final String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public String getString(final String key) {
        return tags.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    public int getInt(final String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsInt() : 0;
    }

    public long getLong(final String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsLong() : 0L;
    }

    public double getDouble(final String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsDouble() : 0.0D;
    }

    /** The names of the entries, in insertion order (read-only). */
    public Set<String> getAllKeys() {
        return Collections.unmodifiableSet(tags.keySet());
    }

    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
