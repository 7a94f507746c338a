// Stand-in for NeoForge's ModConfigSpec: config values defined through a builder; with no config file here, each
// value holds its default.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class Builder {
        public <T> ConfigValue<T> define(final String path, final T defaultValue) {
            return new ConfigValue<>(defaultValue);
        }

        public BooleanValue define(final String path, final boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        public DoubleValue defineInRange(final String path, final double defaultValue, final double min,
                final double max) {
            return new DoubleValue(defaultValue, min, max);
        }
    }

    public static class ConfigValue<T> {
        private final T value;

        ConfigValue(final T value) {
            this.value = value;
        }

        /**
         * NeoForge throws when a value is read before its config loads; this returns the default
         * at any time.
         */
        public T get() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(final boolean value) {
            super(value);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        public final double min;
        public final double max;

        DoubleValue(final double value, final double min, final double max) {
            super(Math.max(min, Math.min(max, value)));
            this.min = min;
            this.max = max;
        }
    }
}
