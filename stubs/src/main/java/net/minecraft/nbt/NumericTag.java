// Stand-in for Minecraft's NumericTag (and its IntTag, LongTag, DoubleTag... kinds): an NBT number of a given Java type.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final Number value;

    protected NumericTag(final Number value) {
        this.value = value;
    }

    /** A number tag keeping the boxed type given (Integer, Long, Double, Byte...). */
    public static NumericTag valueOf(final Number value) {
        return value instanceof Integer number ? IntTag.valueOf(number.intValue()) : new NumericTag(value);
    }

    @Override
    public byte getId() {
        return switch (value) {
            case Byte b -> TAG_BYTE;
            case Short s -> TAG_SHORT;
            case Integer i -> TAG_INT;
            case Long l -> TAG_LONG;
            case Float f -> TAG_FLOAT;
            default -> TAG_DOUBLE;
        };
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public void write(final java.io.DataOutput output) throws java.io.IOException {
        switch (value) {
            case Byte b -> output.writeByte(b);
            case Short s -> output.writeShort(s);
            case Integer i -> output.writeInt(i);
            case Long l -> output.writeLong(l);
            case Float f -> output.writeFloat(f);
            default -> output.writeDouble(value.doubleValue());
        }
    }

    public Number getAsNumber() {
        return value;
    }

    public int getAsInt() {
        // Truncates toward zero here, so a double or float of -1.5 gives -1, where Minecraft
        // floors it to -2.
        return value.intValue();
    }

    public long getAsLong() {
        return value.longValue();
    }

    public double getAsDouble() {
        return value.doubleValue();
    }

    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof NumericTag tag && value.equals(tag.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Plain number text such as 5, not Minecraft's SNBT with a type suffix such as 5L or 5b.
        return value.toString();
    }
}
