// Stand-in for Moderner Beta's ModernBetaSettings: a world's settings, a map of components.
package mod.bluestaggo.modernerbeta.settings;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModernBetaSettings {
    private final Map<SettingsComponentType<?>, Object> components = new LinkedHashMap<>();

    public <T> ModernBetaSettings with(final SettingsComponentType<T> type, final T value) {
        components.put(type, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(final SettingsComponentType<T> type) {
        return (T) components.get(type);
    }

    public int size() {
        return components.size();
    }
}
