// Stand-in for Electro-Energetics' CServer: its server config values the mod reads.
package com.george_vi.electroenergetics.config;

public class CServer {
    /**
     * Values are in-memory defaults, not read from a config file.
     */
    public final Value converterMaxPowerKw = new Value(5.0);
    public final Value wattFeTConversionRate = new Value(1.0);
    public final RotorValues rotorValues = new RotorValues();

    public static final class RotorValues {
        public final Value rotorStressMultiplier = new Value(1.0);
    }

    public static final class Value {
        private double value;

        Value(final double value) {
            this.value = value;
        }

        public Double get() {
            return value;
        }

        public float getF() {
            return (float) value;
        }

        public void set(final double value) {
            this.value = value;
        }
    }
}
