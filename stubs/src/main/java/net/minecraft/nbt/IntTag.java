// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private IntTag(final int value) {
        super(value);
    }

    public static IntTag valueOf(final int value) {
        return new IntTag(value);
    }
}
