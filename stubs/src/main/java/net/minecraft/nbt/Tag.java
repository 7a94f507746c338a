// Stand-in for Minecraft's NBT Tag: a node of the NBT tree (compound, string or number).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    /** Not a type of its own: matches any number type in CompoundTag.contains. */
    int TAG_ANY_NUMERIC = 99;

    /** The NBT type id of this tag (TAG_INT, TAG_COMPOUND...). */
    byte getId();

    /** A deep copy (immutable tags give themselves). */
    Tag copy();

    /** Writes the tag's payload as NBT's binary form does. */
    void write(java.io.DataOutput output) throws java.io.IOException;

    default String getAsString() {
        return toString();
    }
}
