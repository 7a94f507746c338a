// Stand-in for Minecraft's ListTag: an NBT list of tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public Tag get(final int index) {
        return list.get(index);
    }

    @Override
    public Tag set(final int index, final Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public void add(final int index, final Tag tag) {
        // Any tag type is accepted here; Minecraft's ListTag throws UnsupportedOperationException
        // when the tag's type differs from that of the elements already in the list.
        list.add(index, tag);
    }

    @Override
    public Tag remove(final int index) {
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    public CompoundTag getCompound(final int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag compound
                ? compound : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        final ListTag copy = new ListTag();
        list.forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public void write(final DataOutput output) throws IOException {
        output.writeByte(list.isEmpty() ? TAG_END : list.getFirst().getId());
        output.writeInt(list.size());
        for (final Tag tag : list) {
            tag.write(output);
        }
    }

    public String getString(final int index) {
        return index >= 0 && index < size() && get(index) instanceof StringTag string ? string.getAsString() : "";
    }
}
