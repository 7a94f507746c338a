// Stand-in for TFC Registry API's Helpers: finds the enum classes that implement a registry interface.
package tfcregistryapi.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Helpers {
    private Helpers() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Map<Class<? extends T>, RegistryEntry<T>> discoverRegistryEnums(final Class<T> registryType) {
        final Map<Class<? extends T>, RegistryEntry<T>> found = new LinkedHashMap<>();
        if (registryType.isEnum()) found.put(registryType, new RegistryEntry<>(List.of(registryType.getEnumConstants()), "unknown"));
        return found;
    }

    public record RegistryEntry<T>(List<T> values, String modId) {
    }
}
