// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags, so codecs can write and read NBT.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag createString(final String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<String> getStringValue(final Tag input) {
        return input instanceof StringTag string ? DataResult.success(string.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public Tag createNumeric(final Number value) {
        // Keeps the number's boxed type here; Minecraft's NbtOps makes a DoubleTag from any
        // number.
        return NumericTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(final Tag input) {
        return input instanceof NumericTag number ? DataResult.success(number.getAsNumber())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public Tag createMap(final Map<String, Tag> map) {
        final CompoundTag compound = new CompoundTag();
        map.forEach(compound::put);
        return compound;
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(final Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        final Map<String, Tag> map = new LinkedHashMap<>();
        compound.getAllKeys().forEach(key -> map.put(key, compound.get(key)));
        return DataResult.success(map);
    }

    @Override
    public Tag createList(final java.util.stream.Stream<Tag> values) {
        // Always a ListTag here; Minecraft's NbtOps turns a stream made only of bytes, ints or
        // longs into a byte, int or long array tag.
        final ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<java.util.stream.Stream<Tag>> getStream(final Tag input) {
        return input instanceof ListTag list ? DataResult.success(list.stream())
                : DataResult.error(() -> "Not a list: " + input);
    }
}
