// Stand-in for TFC's HeatComponent: a stack's temperature as last set, and the tick it was set on (it cools from there).
package net.dries007.tfc.common.component.heat;

public final class HeatComponent {
    private float lastTemperature;
    private long lastTick;

    public HeatComponent(final float temperature, final long tick) {
        this.lastTemperature = temperature;
        this.lastTick = tick;
    }

    public float getTemperature() {
        return lastTemperature;
    }

    HeatComponent with(final float temperature, final long tick) {
        return new HeatComponent(temperature, tick);
    }

    /** A cold component forgets its tick, so cold stacks stack. */
    public HeatComponent sanitize() {
        return lastTemperature <= 0 && lastTick != 0 ? with(0, 0) : this;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof HeatComponent heat && heat.lastTemperature == lastTemperature && heat.lastTick == lastTick;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(lastTemperature) * 31 + Long.hashCode(lastTick);
    }
}
