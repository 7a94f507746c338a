// Stand-in for Lodestone's ConfigValueHolder: a config value built by a builder function when the spec is built.
package team.lodestar.lodestone.systems.config;

import java.util.function.Function;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigValueHolder<T> {
    private final ModConfigSpec.ConfigValue<T> value;

    @SuppressWarnings("unchecked")
    public ConfigValueHolder(final ModConfigSpec.Builder builder,
            final Function<ModConfigSpec.Builder, ModConfigSpec.ConfigValue<?>> definition) {
        this.value = (ModConfigSpec.ConfigValue<T>) definition.apply(builder);
    }

    public ModConfigSpec.ConfigValue<T> getConfigValue() {
        return value;
    }

    public T get() {
        return value.get();
    }
}
