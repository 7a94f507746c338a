// Stand-in for Minecraft's NumericTag (and its IntTag, LongTag, DoubleTag... kinds): an NBT number of a given Java type.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final Number value;

    private NumericTag(final Number value) {
        this.value = value;
    }

    /** A number tag keeping the boxed type given (Integer, Long, Double, Byte...). */
    public static NumericTag valueOf(final Number value) {
        return new NumericTag(value);
    }

    public Number getAsNumber() {
        return value;
    }

    public int getAsInt() {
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
        return value.toString();
    }
}
