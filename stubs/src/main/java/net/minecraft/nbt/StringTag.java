// Stand-in for Minecraft's StringTag: an NBT string.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(final String data) {
        this.data = data;
    }

    public static StringTag valueOf(final String data) {
        return new StringTag(data);
    }

    @Override
    public String getAsString() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public void write(final java.io.DataOutput output) throws java.io.IOException {
        output.writeUTF(data);
    }

    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof StringTag tag && data.equals(tag.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        // Nothing is escaped here; Minecraft's SNBT form escapes quotes and backslashes and may
        // quote with single quotes.
        return '"' + data + '"';
    }
}
