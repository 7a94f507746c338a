// Stand-in for Minecraft's CompoundTag: an NBT map of names to tags; typed getters give 0 when absent.
package net.minecraft.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order here; Minecraft's CompoundTag holds a HashMap, so there the order of
     * keys in write and getAllKeys follows no set order.
     */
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

    /** Whether the entry exists with that NBT type (TAG_ANY_NUMERIC 99 matches any number). */
    public boolean contains(final String key, final int type) {
        final Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && tag instanceof NumericTag);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Tag remove(final String key) {
        return tags.remove(key);
    }

    /** The list under this name when its elements have that type (or it is empty), else a new empty list. */
    public ListTag getList(final String key, final int elementType) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getFirst().getId() == elementType)
                ? list : new ListTag();
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        final CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.put(key, value.copy()));
        return copy;
    }

    @Override
    public void write(final java.io.DataOutput output) throws java.io.IOException {
        for (final Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().getId());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(TAG_END);
    }

    /** The compound under this name, or a new empty one when there is none. */
    public CompoundTag getCompound(final String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /** Stored as a byte 1 or 0, as Minecraft does. */
    public void putBoolean(final String key, final boolean value) {
        tags.put(key, NumericTag.valueOf((byte) (value ? 1 : 0)));
    }

    public boolean getBoolean(final String key) {
        // Reads the whole int here, so an int tag of 256 gives true; Minecraft reads only the low
        // byte (0) and gives false.
        return getInt(key) != 0;
    }

    public void putByte(final String key, final byte value) {
        tags.put(key, NumericTag.valueOf(value));
    }

    public byte getByte(final String key) {
        return (byte) getInt(key);
    }

    public void putInt(final String key, final int value) {
        tags.put(key, NumericTag.valueOf(value));
    }

    public void putLong(final String key, final long value) {
        tags.put(key, NumericTag.valueOf(value));
    }

    public void putFloat(final String key, final float value) {
        tags.put(key, NumericTag.valueOf(value));
    }

    public float getFloat(final String key) {
        return tags.get(key) instanceof NumericTag number ? (float) number.getAsDouble() : 0.0F;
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
        // Read-only here; Minecraft returns the map's live key set, so removing a key through it
        // changes the compound.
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
        // Java map text {key=value} here, not Minecraft's SNBT {key:value}.
        return tags.toString();
    }
}
